/*
 * MVP contract for the home page: the number goes to the server unchanged, where a non-empty one
 * also makes it the current user; the view gets HomeBean or a message.
 */
package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.obtaria.model.bean.home.HomeBean;

import io.reactivex.Observable;

public interface HomeContract {

    abstract class AbstractHomePresenter extends BasePresenter<IHomeView, IHomeModel> {
        public abstract void loadHomeData(String mobilePhone);
    }

    interface IHomeModel {
        Observable<HomeBean> loadHomeData(String mobilePhone);
    }

    interface IHomeView {
        void onDataLoaded(HomeBean homeBean);

        void onLoadFailed(String errMsg);
    }
}
