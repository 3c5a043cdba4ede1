/*
 * Reads the user's balance and submits a new IOU. getBalance goes through handleResult and gets
 * the bare payload as Object, while submitIOU keeps the whole BaseResponse via applySchedulers so
 * the server's message reaches onSubmitSuccess. Both use ErrorObserver, which sends every failure
 * to showErrorMessage.
 */
package com.obtaria.presenter.home;

import com.google.gson.JsonObject;
import com.library.base.BaseResponse;
import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.api.BorrowApi;
import com.obtaria.contract.home.IOUContract;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;

import java.math.BigDecimal;

import io.reactivex.Observable;

public class IOUPresenter extends IOUContract.Presenter {

    public static IOUPresenter newInstance() {
        return new IOUPresenter();
    }

    @Override
    public IOUContract.Model getModel() {
        return new IOUContract.Model() {
            private BorrowApi api() {
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL);
            }

            @Override
            public Observable<Object> getBalance() {
                return api().getBalance().compose(RxHelper.handleResult());
            }

            @Override
            public Observable<BaseResponse<Object>> submitIOU(String mobilePhone, String moneyAmount, String loanTerm,
                                                              String rate, String loanEndTime, String reason, String loanTime) {
                // The seven arguments go to the API in this order with no checks; all are strings,
                // so the caller formats amounts and dates.
                return api().submitIOU(mobilePhone, moneyAmount, loanTerm, rate, loanEndTime, reason, loanTime)
                        .compose(RxHelper.<BaseResponse<Object>>applySchedulers());
            }
        };
    }

    @Override
    public void getBalance() {
        addDisposable(mIModel.getBalance().subscribeWith(new ErrorObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // "12.50" yuan gives "12".
                String money = ((JsonObject) data).get("money").getAsString();
                // BigDecimal reads the decimal text exactly before intValue truncates it; a money
                // value that is not a number throws NumberFormatException inside onSuccess.
                mIView.onBalanceResult("" + new BigDecimal(money).intValue());
            }
        }));
    }

    @Override
    public void submitIOU(String mobilePhone, String moneyAmount, String loanTerm, String rate, String loanEndTime,
                          String reason, String loanTime) {
        addDisposable(mIModel.submitIOU(mobilePhone, moneyAmount, loanTerm, rate, loanEndTime, reason, loanTime)
                .subscribeWith(new ErrorObserver<BaseResponse<Object>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Object> response) {
                        mIView.onSubmitSuccess(response.getMessage());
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
            mIView.showErrorMessage(message);
        }
    }
}
