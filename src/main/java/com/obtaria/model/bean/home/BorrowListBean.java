/*
 * Extends BaseResponse with a Page payload and adds getters that reach through getData(), so
 * callers read the page count and the IOU list straight from the response. ItemBean is
 * Serializable, so one IOU can be written out whole with standard Java serialization.
 */
package com.obtaria.model.bean.home;

import com.library.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The whole answer of the borrow and lend lists (read without unwrapping): data holds one page of IOUs.
 */
public class BorrowListBean extends BaseResponse<BorrowListBean.Page> {

    /**
     * Requires a response that carries data: getData() is dereferenced with no check, and getItem
     * below does the same.
     */
    public int getPageTotal() {
        return getData().pageTotal;
    }

    public List<ItemBean> getItem() {
        return getData().item;
    }

    /**
     * Page has no accessors of its own; the outer getters can read its private fields because a
     * nested class shares private access with the class that encloses it.
     */
    public static class Page {
        private int pageTotal;
        private List<ItemBean> item;
    }

    /** One IOU; realname is the other party's, the paths are its two contract PDFs. Status: BorrowStatus. */
    public static class ItemBean implements Serializable {
        private String id;
        private String moneyAmount;
        private String loanTerm;
        private String loanTime;
        private String loanEndTime;
        private String status;
        private String realname;
        /**
         * jjxyPath and jkhtPath are the two document paths; ContractBean names its pair jkxyPath
         * and jjhtPath, so copying between the beans must map them by hand.
         */
        private String jjxyPath;
        private String jkhtPath;

        public String getId() {
            return id;
        }

        public String getMoneyAmount() {
            return moneyAmount;
        }

        public String getLoanTerm() {
            return loanTerm;
        }

        public String getLoanTime() {
            return loanTime;
        }

        public String getLoanEndTime() {
            return loanEndTime;
        }

        public String getStatus() {
            return status;
        }

        public String getRealname() {
            return realname;
        }

        public String getJjxyPath() {
            return jjxyPath;
        }

        public String getJkhtPath() {
            return jkhtPath;
        }
    }
}
