/*
 * Holds the view a presenter drives and an optional RxLifecycle provider, and both setters return
 * this so they can be chained.
 */
package com.galmenex.baselib.mvp;

import com.trello.rxlifecycle2.LifecycleProvider;

public class BasePresenter<T extends IView> implements IPresenter<T> {
    private T mView;
    private LifecycleProvider mLifeCycleProvider;

    @Override
    public BasePresenter attatchView(T mView) {
        this.mView = mView;
        return this;
    }

    @Override
    public void detachView() {
        // After detach, getView returns null, so callers must check it before use.
        this.mView = null;
    }

    public T getView() {
        return mView;
    }

    public BasePresenter setLifecycleProvider(LifecycleProvider lifecycleProvider) {
        this.mLifeCycleProvider = lifecycleProvider;
        return this;
    }

    public LifecycleProvider getLifeCycleProvider() {
        return mLifeCycleProvider;
    }
}
