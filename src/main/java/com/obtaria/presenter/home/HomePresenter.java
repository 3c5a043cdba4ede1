/*
 * Loads home-page data for a phone number: the model passes mobilePhone to BorrowApi.getHomeData
 * and unwraps the reply with handleResult, and loadHomeData subscribes, keeps the subscription
 * through addDisposable and reports the HomeBean to onDataLoaded or the message to onLoadFailed.
 */
package com.obtaria.presenter.home;

import com.library.helper.ApiServiceFactory;
import com.library.helper.RxHelper;
import com.obtaria.api.BorrowApi;
import com.obtaria.contract.home.HomeContract;
import com.obtaria.global.AppUrls;
import com.obtaria.http.HttpObserver;
import com.obtaria.model.bean.home.HomeBean;

import io.reactivex.Observable;

public class HomePresenter extends HomeContract.AbstractHomePresenter {

    public static HomePresenter newInstance() {
        return new HomePresenter();
    }

    @Override
    public HomeContract.IHomeModel getModel() {
        return new HomeContract.IHomeModel() {
            @Override
            public Observable<HomeBean> loadHomeData(String mobilePhone) {
                // mobilePhone is forwarded unchanged, with no format or null check here.
                return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).getHomeData(mobilePhone)
                        .compose(RxHelper.<HomeBean>handleResult());
            }
        };
    }

    @Override
    public void loadHomeData(String mobilePhone) {
        addDisposable(mIModel.loadHomeData(mobilePhone).subscribeWith(new HttpObserver<HomeBean>() {
            @Override
            protected void onSuccess(HomeBean homeBean) {
                mIView.onDataLoaded(homeBean);
            }

            @Override
            protected void onError(String message) {
                mIView.onLoadFailed(message);
            }
        }));
    }
}
