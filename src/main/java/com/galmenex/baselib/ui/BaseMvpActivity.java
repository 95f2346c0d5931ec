/*
 * Keeps the presenters registered through addPresenter and detaches each one's view after the
 * activity's own onDestroy.
 */
package com.galmenex.baselib.ui;

import android.os.Bundle;

import com.galmenex.baselib.mvp.BasePresenter;
import com.galmenex.baselib.mvp.IPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpActivity extends BaseActivity {

    private List<IPresenter> mIPresenters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only records the presenter; attaching its view is left to the caller, and a presenter added
     * twice is detached twice.
     */
    public <P extends BasePresenter> P addPresenter(P presenter) {
        mIPresenters.add(presenter);
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (IPresenter iPresenter : mIPresenters) {
            iPresenter.detachView();
        }
    }



}
