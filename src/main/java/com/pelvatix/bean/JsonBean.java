/*
 * Models a three-level region tree: JsonBean provinces hold SubBeanX cities, which hold SubBean
 * districts, and each level has a String id and a name. All three implement IPickerViewData by
 * returning name, so one picker can take lists from any level.
 */
package com.pelvatix.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of assets/address.json with its cities (sub) and their districts (sub.sub). Each
 * level shows its name on the picker's wheels.
 */
public class JsonBean implements IPickerViewData {
    /**
     * ids are Strings, so compare them with equals, not ==.
     */
    private String id;
    private String name;
    private List<SubBeanX> sub;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubBeanX> getSub() {
        return sub;
    }

    /**
     * setSub keeps the given list itself with no copy, so later changes to that list show through
     * this province.
     */
    public void setSub(List<SubBeanX> sub) {
        this.sub = sub;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city level: unlike the province it has setters for id and name, but none for its district
     * list.
     */
    public static class SubBeanX implements IPickerViewData {
        private String id;
        private String name;
        private List<SubBean> sub;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * The district level is the leaf: it has no sub list, so the tree ends at three levels.
         */
        public static class SubBean implements IPickerViewData {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
