/*
 * Provides two ObservableTransformers for Retrofit calls. applySchedulers moves subscription to
 * the io pool and delivery to the Android main thread. handleResult turns a stream of BaseResponse
 * into a stream of its data, failing on non-200 codes, and then applies the same schedulers.
 */
package com.library.helper;

import com.library.base.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for API calls: the call on io, the result on the main thread.
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn runs the network call on an io thread; observeOn then hands every
                // item, error and completion to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps BaseResponse to its data. A response that is no success fails with an ApiException
     * carrying its code and message; a success without data completes without an item.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseResponse<T> response) {
                        if (!response.success()) {
                            // For example, a response with code 401 and message "expired" reaches
                            // onError as an ApiException whose getCode() is 401 and whose
                            // getMessage() is "expired".
                            return Observable.error(new ApiException(response.getCode(), response.getMessage()));
                        }
                        // An empty result calls onComplete without onNext, so subscribers that act
                        // only in onNext do nothing for a data-less success.
                        return response.getData() == null ? Observable.<T>empty() : Observable.just(response.getData());
                    }
                }).compose(RxHelper.<T>applySchedulers());
            }
        };
    }

    /** A server answer whose code is not 200; the message is the server's. */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
