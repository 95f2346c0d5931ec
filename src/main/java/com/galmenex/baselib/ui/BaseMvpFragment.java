/*
 * Fragment counterpart that tracks presenters from addPresenter and calls detachView on every one
 * in onDestroy, after super.
 */
package com.galmenex.baselib.ui;

import com.galmenex.baselib.mvp.BasePresenter;
import com.galmenex.baselib.mvp.IPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpFragment extends BaseFragment {
    private List<IPresenter> mIPresenters = new ArrayList<>();

    /**
     * Returns its argument so that creating and registering a presenter fit in one expression.
     */
    public <P extends BasePresenter> P addPresenter(P presenter) {
        mIPresenters.add(presenter);
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (IPresenter iPresenter : mIPresenters) {
            iPresenter.detachView();
        }
    }
}
