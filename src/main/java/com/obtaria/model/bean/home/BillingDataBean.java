/*
 * Holds one page of billing entries with pageTotal, the number of pages; each ItemBean keeps
 * amount, direction, remark and update time as strings.
 */
package com.obtaria.model.bean.home;

import java.util.List;

/**
 * One page of billing entries. money is in fen; paymentType "0" is income, "1" spending.
 */
public class BillingDataBean {
    private int pageTotal;
    private List<ItemBean> item;

    public int getPageTotal() {
        return pageTotal;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        /**
         * Fen as text: divide by 100 for yuan, so "1250" shows as 12.50.
         */
        private String money;
        private String paymentType;
        private String remark;
        private String updatedAt;

        public String getMoney() {
            return money;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }
}
