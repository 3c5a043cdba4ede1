/*
 * MVP contract that loads the current user's contracts: the model emits the ContractBean payload
 * and the view shows it or an error message.
 */
package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.obtaria.model.bean.home.ContractBean;

import io.reactivex.Observable;

public interface ContractDataContract {

    abstract class ContractDataPresenter extends BasePresenter<ContractDataView, ContractDataModel> {
        public abstract void getContractList();
    }

    interface ContractDataModel {
        Observable<ContractBean> getContractList();
    }

    interface ContractDataView {
        void showError(String errorMsg);

        void showContracts(ContractBean contractBean);
    }
}
