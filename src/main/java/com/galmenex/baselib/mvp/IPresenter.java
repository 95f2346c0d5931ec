/*
 * Contract for attaching a view to a presenter and releasing it on teardown.
 */
package com.galmenex.baselib.mvp;

public interface IPresenter<T extends IView> {


    IPresenter attatchView(T v);

    void detachView();

}
