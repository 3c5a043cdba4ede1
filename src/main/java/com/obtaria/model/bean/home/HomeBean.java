/*
 * Home-page payload wrapped in a single item; ItemBean holds status and sex as strings and the
 * banner list, each banner reduced to its image url.
 */
package com.obtaria.model.bean.home;

import java.util.List;

/**
 * Home page data: status "1" when the user has contracts, sex, banner images.
 */
public class HomeBean {
    private ItemBean item;

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private String status;
        private String sex;
        /**
         * Never initialised here, so the list is null when nothing sets it; check before
         * iterating.
         */
        private List<IndexImagexBean> index_imagex;

        public String getStatus() {
            return status;
        }

        public String getSex() {
            return sex;
        }

        public List<IndexImagexBean> getIndex_imagex() {
            return index_imagex;
        }

        public static class IndexImagexBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
