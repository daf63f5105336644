package com.cysatra.model;

import java.util.List;

/**
 * The store home's navigation entries, the categories goods are picked from.
 */
public class ShopTypeBean {
    private List<NavigationTypeBean> navigation_type;

    public List<NavigationTypeBean> getNavigation_type() {
        return navigation_type;
    }

    public static class NavigationTypeBean {
        /**
         * 4 opens a goods list by path.
         */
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
}
