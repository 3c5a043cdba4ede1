/*
 * Holds the view and model that a screen hands to its presenter, plus one container of running Rx
 * subscriptions. attachMV fills both references, addDisposable collects work, and detachMV
 * disposes that work and drops both references. Presenter code therefore sees null once the screen
 * is gone.
 */
package com.library.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter; V is the screen's view interface, M its model.
 * How the screens use it (BaseMVPCompatActivity / BaseMVPCompatFragment):
 * 1. the screen's public BasePresenter initPresenter() returns a new presenter (e.g. XxxPresenter.newInstance());
 * 2. once the layout is bound, and before initView / initUI run, the screen calls attachMV(getModel(), this):
 *    mIModel and mIView are set;
 * 3. when the screen is destroyed it calls detachMV(): work added with addDisposable is disposed and
 *    mIView / mIModel become null, so check mIView != null before answering from a late callback.
 * A contract declares e.g. {@code abstract class AbstractHomePresenter extends BasePresenter<IHomeView, IHomeModel>};
 * the presenter implements getModel() (return a new model).
 */
public abstract class BasePresenter<V, M> {
    protected V mIView;
    protected M mIModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachMV(M model, V view) {
        mIModel = model;
        mIView = view;
    }

    public void detachMV() {
        // clear() disposes every added Disposable but leaves the container usable, so
        // addDisposable still accepts work after a detach or a later attachMV.
        disposables.clear();
        mIView = null;
        mIModel = null;
    }

    /** Keeps a running request so detachMV() can cancel it. */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public abstract M getModel();
}
