/*
 * Holds a list of contributed videos with their audit results. Each row exposes read-only getters
 * for its id, cover, title, contributor, audit remark, duration, and its contribution and audit
 * state codes. The two codes are separate fields, so a row can pair any contribution state with
 * any audit state.
 */
package com.prirovio.bean;

import java.util.List;

public class VideoAuditStatusBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String videoCover;
        private String videoTitle;
        private String contributeUserName;
        private String auditRemark;
        private long videoDuration;
        private int contributeState;//0投稿中 1已发布 2已关闭
        private int auditState;//0待审核 1审核通过 2审核失败

        public int getId() {
            return id;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getContributeUserName() {
            return contributeUserName;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public int getContributeState() {
            return contributeState;
        }

        public int getAuditState() {
            return auditState;
        }
    }
}
