package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.library.base.BaseResponse;

import io.reactivex.Observable;

/**
 * Applying for a contract's loan. ReceiptMvpView is the model (its name is the screen's), ReceiptCallback the view.
 */
public interface ReceiptContract {

    abstract class ReceiptPresenter extends BasePresenter<ReceiptCallback, ReceiptMvpView> {
        public abstract void applyReceipt(String status, String contractId, String alipayAccount, String wechatAccount);
    }

    interface ReceiptMvpView {
        Observable<BaseResponse<Object>> applyReceipt(String status, String contractId, String alipayAccount,
                                                      String wechatAccount);
    }

    interface ReceiptCallback {
        void showError(String error);

        void onSubmitSuccess(String message);
    }
}
