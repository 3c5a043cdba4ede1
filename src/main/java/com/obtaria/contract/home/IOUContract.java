/*
 * MVP contract for the IOU form: getBalance lets the screen check the balance before submitting,
 * since the server takes the service fee from it, and submitIOU sends every form field as a
 * string, passed to the server unchanged.
 */
package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.library.base.BaseResponse;

import io.reactivex.Observable;

/**
 * The IOU form: the balance check before a submit, and the submit.
 */
public interface IOUContract {

    abstract class Presenter extends BasePresenter<IOUView, Model> {
        /** Answers onBalanceResult with the balance in whole yuan. */
        public abstract void getBalance();

        public abstract void submitIOU(String mobilePhone, String moneyAmount, String loanTerm, String rate,
                                       String loanEndTime, String reason, String loanTime);
    }

    interface Model {
        /** The balance data, {"money": yuan}. */
        Observable<Object> getBalance();

        /**
         * Returns the whole response, not just its data, so the server's message can reach
         * onSubmitSuccess.
         */
        Observable<BaseResponse<Object>> submitIOU(String mobilePhone, String moneyAmount, String loanTerm, String rate,
                                                   String loanEndTime, String reason, String loanTime);
    }

    interface IOUView {
        void showErrorMessage(String msg);

        void onBalanceResult(String msg);

        void onSubmitSuccess(String msg);
    }
}
