/*
 * MVP contract for answering an IOU by id: the model returns the whole BaseResponse rather than
 * its data, so the server's message can reach the matching show...Result method, while failures go
 * to showError.
 */
package com.obtaria.contract.home;

import com.library.base.BasePresenter;
import com.library.base.BaseResponse;

import io.reactivex.Observable;

/**
 * The lender answers an IOU; results carry the server's message.
 */
public interface BorrowReceiptContract {

    abstract class BorrowReceiptPresenter extends BasePresenter<BorrowReceiptView, BorrowReceiptModel> {
        public abstract void applyBorrow(String id);

        public abstract void rejectBorrow(String id);

        /**
         * The server accepts a destroy only for settled or ended IOUs.
         */
        public abstract void destroyBorrow(String id);
    }

    interface BorrowReceiptModel {
        Observable<BaseResponse<Object>> applyBorrow(String id);

        Observable<BaseResponse<Object>> rejectBorrow(String id);

        Observable<BaseResponse<Object>> destroyBorrow(String id);
    }

    interface BorrowReceiptView {
        void showError(String errorMsg);

        void showApplyResult(String message);

        void showRejectResult(String message);

        void showDestroyResult(String message);
    }
}
