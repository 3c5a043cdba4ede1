/*
 * MVP contract listing the renewals of one contract, keyed by the contractId the caller passes;
 * the model emits the RenewalContract payload and the view shows it or an error.
 */
package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.obtaria.model.bean.home.RenewalContract;

import io.reactivex.Observable;

/**
 * A contract's renewals.
 */
public interface RenewalContractMvp {

    abstract class RenewalContractPresenter extends BasePresenter<RenewalContractView, RenewalContractModel> {
        public abstract void loadRenewalContracts(String contractId);
    }

    interface RenewalContractModel {
        Observable<RenewalContract> loadRenewalContracts(String contractId);
    }

    interface RenewalContractView {
        void showError(String error);

        void onRenewalsLoaded(RenewalContract renewalContract);
    }
}
