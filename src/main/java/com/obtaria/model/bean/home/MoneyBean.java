/*
 * Mutable holder for one recharge choice: the amount as text and a selected flag, which has a
 * setter here but no getter.
 */
package com.obtaria.model.bean.home;

/**
 * A recharge amount in yuan and whether it is the chosen one.
 */
public class MoneyBean {
    private String amount;
    private boolean selected;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
