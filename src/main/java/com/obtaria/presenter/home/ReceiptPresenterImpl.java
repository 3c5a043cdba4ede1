/*
 * Submits a receipt application for one contract: the model sends status, contract id and both
 * account strings to BorrowApi.applyReceipt and keeps the whole BaseResponse, and applyReceipt
 * subscribes, registers the subscription and shows either the server's message through
 * onSubmitSuccess or the error through showError.
 */
package com.obtaria.presenter.home;

import com.library.base.BaseResponse;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.api.BorrowApi;
import com.obtaria.contract.home.ReceiptContract;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;

import io.reactivex.Observable;

public class ReceiptPresenterImpl extends ReceiptContract.ReceiptPresenter {

    public static ReceiptPresenterImpl newInstance() {
        return new ReceiptPresenterImpl();
    }

    @Override
    public ReceiptContract.ReceiptModel getModel() {
        return new ReceiptContract.ReceiptModel() {
            @Override
            public Observable<BaseResponse<Object>> applyReceipt(String status, String contractId, String alipayAccount,
                                                                 String wechatAccount) {
                // applySchedulers only, not handleResult, so the reply's message survives for the
                // success callback.
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL)
                        .applyReceipt(status, contractId, alipayAccount, wechatAccount)
                        .compose(RxHelper.<BaseResponse<Object>>applySchedulers());
            }
        };
    }

    @Override
    public void applyReceipt(String status, String contractId, String alipayAccount, String wechatAccount) {
        // Both account strings are always sent, even when one of them is empty.
        addDisposable(mIModel.applyReceipt(status, contractId, alipayAccount, wechatAccount)
                .subscribeWith(new HttpObserver<BaseResponse<Object>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Object> response) {
                        mIView.onSubmitSuccess(response.getMessage());
                    }

                    @Override
                    protected void onError(String message) {
                        mIView.showError(message);
                    }
                }));
    }
}
