/*
 * Holds only the url of the pay page returned for a recharge order.
 */
package com.obtaria.model.bean.personal;

/**
 * A recharge order: the pay page to open.
 */
public class PayBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
