/*
 * Loads the renewal history of one contract: the model asks BorrowApi for the renewals of
 * contractId and unwraps the reply with handleResult, and loadRenewalContracts subscribes, keeps
 * the subscription via addDisposable and hands the RenewalContract to onRenewalsLoaded or the
 * message to showError.
 */
package com.obtaria.presenter.home;

import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.api.BorrowApi;
import com.obtaria.contract.home.RenewalContractMvp;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;
import com.obtaria.model.bean.home.RenewalContract;

import io.reactivex.Observable;

public class RenewalContractPresenterImpl extends RenewalContractMvp.RenewalContractPresenter {

    public static RenewalContractPresenterImpl newInstance() {
        return new RenewalContractPresenterImpl();
    }

    @Override
    public RenewalContractMvp.RenewalContractModel getModel() {
        return new RenewalContractMvp.RenewalContractModel() {
            @Override
            public Observable<RenewalContract> loadRenewalContracts(String contractId) {
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).getRenewalContracts(contractId)
                        .compose(RxHelper.<RenewalContract>handleResult());
            }
        };
    }

    @Override
    public void loadRenewalContracts(String contractId) {
        // Each call is a separate request and nothing is cached, so calling twice sends two
        // requests.
        addDisposable(mIModel.loadRenewalContracts(contractId).subscribeWith(new HttpObserver<RenewalContract>() {
            @Override
            protected void onSuccess(RenewalContract renewalContract) {
                mIView.onRenewalsLoaded(renewalContract);
            }

            @Override
            protected void onError(String message) {
                mIView.showError(message);
            }
        }));
    }
}
