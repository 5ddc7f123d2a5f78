/*
 * Models the mine page's sections as a nested tree: the outer bean holds the sections, each
 * section holds a type, a title and its items, and each item holds the texts, icon and link of one
 * entry. Nothing here has a setter, so every value comes from deserialization and is null or 0
 * when the answer omits it.
 */
package com.syritra.yiban.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Module configuration of the "mine" page: a list of sections, each shown by the view type given in
 * its type.
 */
public class UserSectionBean implements Serializable {

    private List<UserSection> userSections;

    public List<UserSection> getUserSections() {
        return userSections;
    }

    /**
     * A section's items list has no initial value, so it is null rather than empty when absent.
     */
    public static class UserSection implements Serializable {

        /**
         * Used as the adapter's view type.
         */
        private int type;
        private String title;
        private List<ItemsBean> items;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {

            private String title;
            private String subtitle;
            private String icon;
            private String jumpUrl;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getIcon() {
                return icon;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

        }
    }
}
