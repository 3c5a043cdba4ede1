/*
 * Holds the renewal records of one contract as a list; each ItemBean keeps the principal, day
 * count, total fee, two repayment times and a document path.
 */
package com.obtaria.model.bean.home;

import java.util.List;

/**
 * The renewals of one contract; dataPath is the renewal agreement PDF.
 */
public class RenewalContract {
    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        /**
         * Money, day counts and times are all strings, so sums such as principal plus sumFee need
         * parsing first.
         */
        private String repaymentPrincipal;
        private String renewalDay;
        private String sumFee;
        private String oldRepaymentTime;
        private String repaymentTime;
        private String dataPath;

        public String getRepaymentPrincipal() {
            return repaymentPrincipal;
        }

        public String getRenewalDay() {
            return renewalDay;
        }

        public String getSumFee() {
            return sumFee;
        }

        public String getOldRepaymentTime() {
            return oldRepaymentTime;
        }

        public String getRepaymentTime() {
            return repaymentTime;
        }

        public String getDataPath() {
            return dataPath;
        }
    }
}
