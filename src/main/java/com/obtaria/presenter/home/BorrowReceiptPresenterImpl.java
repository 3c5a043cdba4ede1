/*
 * Sends the three actions on one IOU by its id. The model calls keep the whole BaseResponse, using
 * applySchedulers without handleResult, so the server's message is still there on success; send
 * subscribes each call and uses the action code to pick which view callback receives that message.
 */
package com.obtaria.presenter.home;

import com.library.base.BaseResponse;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.api.BorrowApi;
import com.obtaria.contract.home.BorrowReceiptContract;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;

import io.reactivex.Observable;

/**
 * Agree, reject and destroy an IOU; each result shows the server's message.
 */
public class BorrowReceiptPresenterImpl extends BorrowReceiptContract.BorrowReceiptPresenter {
    /**
     * Private tags used only inside send to route a success; their values only need to differ.
     */
    private static final int APPLY = 0, REJECT = 1, DESTROY = 2;

    public static BorrowReceiptPresenterImpl newInstance() {
        return new BorrowReceiptPresenterImpl();
    }

    @Override
    public BorrowReceiptContract.BorrowReceiptModel getModel() {
        return new BorrowReceiptContract.BorrowReceiptModel() {
            private BorrowApi api() {
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL);
            }

            @Override
            public Observable<BaseResponse<Object>> applyBorrow(String id) {
                // No handleResult here, so the reply arrives with its message intact.
                return api().applyBorrow(id).compose(RxHelper.<BaseResponse<Object>>applySchedulers());
            }

            @Override
            public Observable<BaseResponse<Object>> rejectBorrow(String id) {
                return api().rejectBorrow(id).compose(RxHelper.<BaseResponse<Object>>applySchedulers());
            }

            @Override
            public Observable<BaseResponse<Object>> destroyBorrow(String id) {
                return api().destroyBorrow(id).compose(RxHelper.<BaseResponse<Object>>applySchedulers());
            }
        };
    }

    @Override
    public void applyBorrow(String id) {
        send(mIModel.applyBorrow(id), APPLY);
    }

    @Override
    public void rejectBorrow(String id) {
        send(mIModel.rejectBorrow(id), REJECT);
    }

    @Override
    public void destroyBorrow(String id) {
        send(mIModel.destroyBorrow(id), DESTROY);
    }

    /**
     * action is final so the anonymous observer can read it when the reply arrives.
     */
    private void send(Observable<BaseResponse<Object>> call, final int action) {
        addDisposable(call.subscribeWith(new HttpObserver<BaseResponse<Object>>() {
            @Override
            protected void onSuccess(BaseResponse<Object> response) {
                if (action == APPLY) {
                    mIView.showApplyResult(response.getMessage());
                } else if (action == REJECT) {
                    mIView.showRejectResult(response.getMessage());
                } else {
                    mIView.showDestroyResult(response.getMessage());
                }
            }

            @Override
            protected void onError(String message) {
                mIView.showError(message);
            }
        }));
    }
}
