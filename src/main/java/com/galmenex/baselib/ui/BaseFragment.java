/*
 * Base fragment that inflates getLayout without attaching it, binds ButterKnife, and runs initView
 * and setData before returning the view, so both hooks run inside onCreateView. Status-bar
 * handling goes through a SimpleImmersionProxy that the lifecycle overrides feed. onViewCreated
 * pads any R.id.topbar view for the status bar. One progress dialog that can't be cancelled is
 * tracked per fragment.
 */
package com.galmenex.baselib.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.galmenex.baselib.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements SimpleImmersionOwner {

    private QMUITipDialog mProgressDialog;
    /**
     * Created with the fragment itself as owner; each lifecycle override forwards to it after
     * calling super.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the FragmentManager.
        View v = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, v);
        initView(v);
        setData();
        return v;
    }

    public void showProgress() {
        showProgress("正在加载", QMUITipDialog.Builder.ICON_TYPE_LOADING);
    }

    public void showProgress(String tipWord, int typeIcon) {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        // The dialog uses the host activity as its context, so the fragment needs to be attached
        // when this runs.
        mProgressDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(typeIcon)
                .setTipWord(tipWord)
                .create();
        // Neither back nor an outside touch closes it; only dismissProgress or a later
        // showProgress does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //只要加了R.id.topbar ，就空出了状态栏的高度
        ImmersionBar.setTitleBar(this, view.findViewById(R.id.topbar));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void initImmersionBar() {
        // Skipped until the view exists, because the title bar is looked up inside getView().
        if (getView() != null) {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .titleBar(R.id.topbar, getView())
                    .init();
        }

    }

    /**
     * The proxy reads this flag; returning false means the proxy does not drive initImmersionBar
     * unless a subclass overrides it to return true.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    public abstract int getLayout();

    public abstract void initView(View v);

    public abstract void setData();

}
