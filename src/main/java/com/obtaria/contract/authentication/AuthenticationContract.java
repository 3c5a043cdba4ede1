/*
 * MVP contract for the authentication center: the presenter asks the model, whose Observables emit
 * unwrapped payloads, and drives the view's wait dialog, error and result callbacks.
 */
package com.obtaria.contract.authentication;

import com.library.base.BasePresenter;
import com.obtaria.model.bean.authentication.PerfectInformationResponseBean;

import io.reactivex.Observable;

public interface AuthenticationContract {

    abstract class AuthenticationPresenter extends BasePresenter<IAuthenticationView, IAuthenticationModel> {
        public abstract void loadAuthenticationInfo();

        public abstract void submitApply();

        public abstract void loadZhimaCredit();
    }

    interface IAuthenticationModel {
        Observable<PerfectInformationResponseBean> loadAuthenticationInfo();

        Observable<Object> submitApply();

        /** The Zhima page URL, empty when it is done. */
        Observable<String> loadZhimaCredit();
    }

    interface IAuthenticationView {
        void showWaitDialog(String msg);

        void hideWaitDialog();

        void showNetworkError(String msg);

        void updateAuthenticationInfo(PerfectInformationResponseBean bean);

        void showApplySuccess();

        /**
         * Takes the Zhima page URL, which is empty once that step is done, so the view must handle
         * an empty string.
         */
        void showZhimaCredit(String zhimaUrl);
    }
}
