/*
 * Loads the user's contract list: the model fetches ContractBean through BorrowApi with
 * handleResult unwrapping the reply, and getContractList subscribes, registers the subscription
 * with addDisposable and passes either the bean or the error message to mIView.
 */
package com.obtaria.presenter.home;

import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.api.BorrowApi;
import com.obtaria.contract.home.ContractDataContract;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;
import com.obtaria.model.bean.home.ContractBean;

import io.reactivex.Observable;

public class ContractDataPresenterImpl extends ContractDataContract.ContractDataPresenter {

    public static ContractDataPresenterImpl newInstance() {
        return new ContractDataPresenterImpl();
    }

    @Override
    public ContractDataContract.ContractDataModel getModel() {
        return new ContractDataContract.ContractDataModel() {
            @Override
            public Observable<ContractBean> getContractList() {
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).getContractList()
                        .compose(RxHelper.<ContractBean>handleResult());
            }
        };
    }

    @Override
    public void getContractList() {
        // Each call starts a new request; nothing merges repeated calls, so two calls give two
        // replies.
        addDisposable(mIModel.getContractList().subscribeWith(new HttpObserver<ContractBean>() {
            @Override
            protected void onSuccess(ContractBean contractBean) {
                mIView.showContracts(contractBean);
            }

            @Override
            protected void onError(String message) {
                mIView.showError(message);
            }
        }));
    }
}
