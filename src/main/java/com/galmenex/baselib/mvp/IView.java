/*
 * Callbacks a presenter can use to show or hide progress and report errors.
 */
package com.galmenex.baselib.mvp;

public interface IView {
    void showProgress();

    void showProgress(String tipWord, int typeIcon);

    void dismissProgress();

    void showError(Throwable e);
}
