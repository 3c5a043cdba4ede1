/*
 * getModel builds an anonymous model whose three calls each ask ApiServiceFactory for a BorrowApi
 * at AppUrls.BASE_URL and unwrap the reply with RxHelper.handleResult. Each public method
 * subscribes to the matching model call with a ViewObserver, hands the subscription to
 * addDisposable and passes the result to one mIView callback. ViewObserver ties the wait dialog to
 * the request, showing it on start and hiding it on finish.
 */
package com.obtaria.presenter.authentication;

import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.api.BorrowApi;
import com.obtaria.contract.authentication.AuthenticationContract;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;
import com.obtaria.model.bean.authentication.PerfectInformationResponseBean;

import io.reactivex.Observable;

/**
 * Every request shows the wait dialog while it runs and reports failures through showNetworkError.
 */
public class AuthenticationPresenterImpl extends AuthenticationContract.AuthenticationPresenter {

    public static AuthenticationPresenterImpl newInstance() {
        return new AuthenticationPresenterImpl();
    }

    @Override
    public AuthenticationContract.IAuthenticationModel getModel() {
        return new AuthenticationContract.IAuthenticationModel() {
            private BorrowApi api() {
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL);
            }

            @Override
            public Observable<PerfectInformationResponseBean> loadAuthenticationInfo() {
                // handleResult strips the wrapper, so onSuccess gets the bean itself.
                return api().getAuthenticationInfo().compose(RxHelper.<PerfectInformationResponseBean>handleResult());
            }

            @Override
            public Observable<Object> submitApply() {
                // Left untyped, so the result is Object; the success callback ignores the value
                // and only needs to know the call succeeded.
                return api().submitApply().compose(RxHelper.handleResult());
            }

            @Override
            public Observable<String> loadZhimaCredit() {
                return api().getZhimaCredit().compose(RxHelper.<String>handleResult());
            }
        };
    }

    @Override
    public void loadAuthenticationInfo() {
        // The subscription goes through addDisposable rather than being dropped, so the base
        // presenter holds it.
        addDisposable(mIModel.loadAuthenticationInfo().subscribeWith(new ViewObserver<PerfectInformationResponseBean>("加载中...") {
            @Override
            protected void onSuccess(PerfectInformationResponseBean bean) {
                mIView.updateAuthenticationInfo(bean);
            }
        }));
    }

    @Override
    public void submitApply() {
        addDisposable(mIModel.submitApply().subscribeWith(new ViewObserver<Object>("提交中...") {
            @Override
            protected void onSuccess(Object data) {
                mIView.showApplySuccess();
            }
        }));
    }

    @Override
    public void loadZhimaCredit() {
        addDisposable(mIModel.loadZhimaCredit().subscribeWith(new ViewObserver<String>("加载中...") {
            @Override
            protected void onSuccess(String zhimaUrl) {
                // The string from the server is passed on as is.
                mIView.showZhimaCredit(zhimaUrl);
            }
        }));
    }

    /**
     * Inner, not static: it reads the enclosing presenter's mIView, so each observer belongs to
     * one presenter, and subclasses supply only onSuccess.
     */
    private abstract class ViewObserver<T> extends HttpObserver<T> {
        private final String waitText;

        /**
         * waitText is the dialog label each request passes in.
         */
        ViewObserver(String waitText) {
            this.waitText = waitText;
        }

        @Override
        protected void onRequestStart() {
            mIView.showWaitDialog(waitText);
        }

        @Override
        protected void onError(String message) {
            mIView.showNetworkError(message);
        }

        @Override
        protected void onFinish() {
            mIView.hideWaitDialog();
        }
    }
}
