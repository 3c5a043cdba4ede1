/*
 * Builds the streaming download call and lets a screen cancel one.
 */
package com.obtaria.http.download;

import com.library.helper.ApiServiceFactory;
import com.obtaria.api.BorrowApi;
import com.obtaria.global.AppUrls;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * File downloads for DownloadObserver.
 */
public class RxHttpUtils {

    /** The body of url, fetched and delivered on an io thread. */
    public static Observable<ResponseBody> downloadFile(String url) {
        // subscribeOn(io) runs the request, and with it DownloadObserver's copying in onNext, on
        // an io thread; the url may be absolute, overriding BASE_URL.
        return ApiServiceFactory.create(BorrowApi.class, AppUrls.BASE_URL).downloadFile(url).subscribeOn(Schedulers.io());
    }

    public static void cancelSingleRequest(Disposable disposable) {
        // Null or already disposed subscriptions are skipped, so calling it more than once is
        // harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
