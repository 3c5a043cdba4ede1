package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.library.base.BaseResponse;
import com.obtaria.model.bean.personal.PayBean;

import io.reactivex.Observable;

/**
 * Recharging. RechargeMvpView is the model (its name is the screen's), RechargeCallback the view.
 */
public interface RechargeContract {

    abstract class RechargePresenter extends BasePresenter<RechargeCallback, RechargeMvpView> {
        public abstract void loadRechargeAmounts();

        public abstract void recharge(String type, String amount);
    }

    interface RechargeMvpView {
        /** The whole answer; data is {"item": [amounts in yuan]}. */
        Observable<BaseResponse<Object>> loadRechargeAmounts();

        Observable<PayBean> recharge(String type, String amount);
    }

    interface RechargeCallback {
        void showError(String error);

        void onAmountsLoaded(BaseResponse response);

        void onPayLinkReceived(PayBean payBean);
    }
}
