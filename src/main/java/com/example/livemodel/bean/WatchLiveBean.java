package com.example.livemodel.bean;

/**
 * A live room as a viewer sees it: its anchor, state (1 = not live), stream address and whether
 * the viewer follows it.
 */
public class WatchLiveBean {
    private int id;
    private int status;
    private String pullUrl;
    private boolean attention;
    private AnchorBean user;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public AnchorBean getUser() {
        return user;
    }

    /**
     * The room's anchor.
     */
    public static class AnchorBean {
        private String avatar;
        private String name;
        private String signature;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSignature() {
            return signature;
        }
    }
}
