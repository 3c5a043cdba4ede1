/*
 * MVP contract for recharging: the view first receives the offered amounts, then recharge yields a
 * PayBean with the order's url; paying at that url credits the balance.
 */
package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.library.base.BaseResponse;
import com.obtaria.model.bean.personal.PayBean;

import io.reactivex.Observable;

/**
 * Recharging.
 */
public interface RechargeContract {

    abstract class RechargePresenter extends BasePresenter<RechargeView, RechargeModel> {
        public abstract void loadRechargeAmounts();

        public abstract void recharge(String type, String amount);
    }

    interface RechargeModel {
        /** The whole answer; data is {"item": [amounts in yuan]}. */
        Observable<BaseResponse<Object>> loadRechargeAmounts();

        Observable<PayBean> recharge(String type, String amount);
    }

    interface RechargeView {
        void showError(String error);

        /**
         * The raw response; the view reads the item list from its untyped data.
         */
        void onAmountsLoaded(BaseResponse response);

        void onPayLinkReceived(PayBean payBean);
    }
}
