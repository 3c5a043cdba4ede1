/*
 * MVP contract for applying for a contract's loan: status, contractId and the two payout accounts
 * go to the server as given, and the model keeps the whole BaseResponse so its message reaches
 * onSubmitSuccess.
 */
package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.library.base.BaseResponse;

import io.reactivex.Observable;

/**
 * Applying for a contract's loan.
 */
public interface ReceiptContract {

    abstract class ReceiptPresenter extends BasePresenter<ReceiptView, ReceiptModel> {
        /**
         * The server pays to the one account that is given, so only one of alipayAccount and
         * wechatAccount should be filled.
         */
        public abstract void applyReceipt(String status, String contractId, String alipayAccount, String wechatAccount);
    }

    interface ReceiptModel {
        Observable<BaseResponse<Object>> applyReceipt(String status, String contractId, String alipayAccount,
                                                      String wechatAccount);
    }

    interface ReceiptView {
        void showError(String error);

        void onSubmitSuccess(String message);
    }
}
