/*
 * Holds the list of the user's loan contracts; each ItemBean describes one contract with its
 * status flags, amount, dates, counterparty and account fields, and the paths of two documents.
 * ItemBean is Serializable, so one contract can be written out whole.
 */
package com.obtaria.model.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The user's loan contracts.
 */
public class ContractBean {
    /**
     * Never initialised here, so it is null when nothing sets it.
     */
    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * status "0" not yet applied, "1" paid out (good credit), "2" closed (bad credit); renewalStatus "1" renewed.
     * moneyAmount is in fen; accountType "1" Alipay, "2" WeChat.
     */
    public static class ItemBean implements Serializable {
        private String id;
        private String status;
        private String renewalStatus;
        /**
         * An int of fen, unlike the string amounts in the other beans: 150000 shows as 1500.00
         * yuan after dividing by 100.
         */
        private int moneyAmount;
        private String loanTerm;
        /**
         * Every date stays a string as received, so comparing or sorting them depends on the text
         * format they arrive in.
         */
        private String createdAt;
        private String loanEndTime;
        private String lawDay;
        private String company;
        private String realname;
        private String accountType;
        private String accountName;
        private String taobaoAccount;
        private String wechatAccount;
        /**
         * These two names differ from BorrowListBean's jjxyPath and jkhtPath; keep that in mind
         * when moving paths between the beans.
         */
        private String jkxyPath;
        private String jjhtPath;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getRenewalStatus() {
            return renewalStatus;
        }

        public int getMoneyAmount() {
            return moneyAmount;
        }

        public String getLoanTerm() {
            return loanTerm;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getLoanEndTime() {
            return loanEndTime;
        }

        public String getLawDay() {
            return lawDay;
        }

        public String getCompany() {
            return company;
        }

        public String getRealname() {
            return realname;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getTaobaoAccount() {
            return taobaoAccount;
        }

        public String getWechatAccount() {
            return wechatAccount;
        }

        public String getJkxyPath() {
            return jkxyPath;
        }

        public String getJjhtPath() {
            return jjhtPath;
        }
    }
}
