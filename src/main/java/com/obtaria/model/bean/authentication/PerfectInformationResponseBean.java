/*
 * Wraps the authentication-center payload in a single item field; the nested ItemBean carries
 * contact details, the apply status as text, the completion percentage as an int, and two lists of
 * AuthenticationInformationBean, one for required and one for recommended items.
 */
package com.obtaria.model.bean.authentication;

import java.util.List;

/**
 * The authentication center: must-be and recommended items, mustBeCount = percent of must-be items done,
 * status = apply status ("0" none, "1" applied, "2" refused, "3" paid out).
 */
public class PerfectInformationResponseBean {
    private ItemBean item;

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private String email;
        private String serviceQQ;
        private String status;
        /**
         * An int, so it reads 0 when nothing sets it, the same as a real 0 percent.
         */
        private int mustBeCount;
        /**
         * Neither list is initialised here, so either may be null; check before iterating.
         */
        private List<AuthenticationInformationBean> isMustBeList;
        private List<AuthenticationInformationBean> noMustBeList;

        public String getEmail() {
            return email;
        }

        public String getServiceQQ() {
            return serviceQQ;
        }

        public String getStatus() {
            return status;
        }

        public int getMustBeCount() {
            return mustBeCount;
        }

        public List<AuthenticationInformationBean> getIsMustBeList() {
            return isMustBeList;
        }

        public List<AuthenticationInformationBean> getNoMustBeList() {
            return noMustBeList;
        }
    }
}
