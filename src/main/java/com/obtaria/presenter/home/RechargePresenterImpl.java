/*
 * loadRechargeAmounts fetches the offered amounts, and recharge sends a type and an amount and
 * gets back a PayBean holding the pay page url. The two calls are handled differently: amounts
 * keep the whole response via applySchedulers, while recharge is unwrapped by handleResult. Both
 * report failures through the shared ErrorObserver.
 */
package com.obtaria.presenter.home;

import com.library.base.BaseResponse;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.api.BorrowApi;
import com.obtaria.contract.home.RechargeContract;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;
import com.obtaria.model.bean.personal.PayBean;

import io.reactivex.Observable;

public class RechargePresenterImpl extends RechargeContract.RechargePresenter {

    public static RechargePresenterImpl newInstance() {
        return new RechargePresenterImpl();
    }

    @Override
    public RechargeContract.RechargeModel getModel() {
        return new RechargeContract.RechargeModel() {
            @Override
            public Observable<BaseResponse<Object>> loadRechargeAmounts() {
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).getRechargeAmounts()
                        .compose(RxHelper.<BaseResponse<Object>>applySchedulers());
            }

            @Override
            public Observable<PayBean> recharge(String type, String amount) {
                // type and amount are passed through as strings without checks.
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).recharge(type, amount)
                        .compose(RxHelper.<PayBean>handleResult());
            }
        };
    }

    @Override
    public void loadRechargeAmounts() {
        addDisposable(mIModel.loadRechargeAmounts().subscribeWith(new ErrorObserver<BaseResponse<Object>>() {
            @Override
            protected void onSuccess(BaseResponse<Object> response) {
                // The whole response goes to the view unparsed.
                mIView.onAmountsLoaded(response);
            }
        }));
    }

    @Override
    public void recharge(String type, String amount) {
        addDisposable(mIModel.recharge(type, amount).subscribeWith(new ErrorObserver<PayBean>() {
            @Override
            protected void onSuccess(PayBean payBean) {
                // The PayBean is handed over as received; opening its url is left to the view.
                mIView.onPayLinkReceived(payBean);
            }
        }));
    }

    /**
     * Inner, not static, so it reaches the enclosing presenter's mIView; subclasses supply only
     * onSuccess.
     */
    private abstract class ErrorObserver<T> extends HttpObserver<T> {
        @Override
        protected void onError(String message) {
            mIView.showError(message);
        }
    }
}
