package com.hjq.shopmodel.bean;

import com.pelvatix.bean.BannerBean;
import java.util.List;

/**
 * Shop home page head: the store banner and the navigation entries. Cached as JSON by ShopFragment.
 */
public class ShopHomeBean {
    private List<BannerBean> store_banner;
    private List<NavigationTypeBean> navigation_type;

    /**
     * Navigation entry; resourceType 4 entries open the screen their path names.
     */
    public static class NavigationTypeBean {
        private int resourceType;
        private String path;
        private String title;
        private String coverPic;

        public int getResourceType() {
            return resourceType;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverPic() {
            return coverPic;
        }
    }

    public List<BannerBean> getStore_banner() {
        return store_banner;
    }

    public List<NavigationTypeBean> getNavigation_type() {
        return navigation_type;
    }
}
