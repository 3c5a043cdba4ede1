package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.obtaria.model.bean.home.RenewalContract;

import io.reactivex.Observable;

/**
 * A contract's renewals. RenewalContractMvpView is the model (its name is the screen's), RenewalContractCallback the view.
 */
public interface RenewalContractMvp {

    abstract class RenewalContractPresenter extends BasePresenter<RenewalContractCallback, RenewalContractMvpView> {
        public abstract void loadRenewalContracts(String contractId);
    }

    interface RenewalContractMvpView {
        Observable<RenewalContract> loadRenewalContracts(String contractId);
    }

    interface RenewalContractCallback {
        void showError(String error);

        void onRenewalsLoaded(RenewalContract renewalContract);
    }
}
