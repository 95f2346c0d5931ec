/*
 * Base screen that inflates the subclass layout in onCreate; setContentView then binds
 * ButterKnife, applies the immersive status bar, and calls initView and setData in that order. It
 * also keeps the font scale at the default and tracks one progress dialog at a time. It stays
 * subscribed to the default EventBus from onCreate to onDestroy, and an action 0 event makes it
 * recreate itself.
 */
package com.galmenex.baselib.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.galmenex.baselib.R;
import com.galmenex.baselib.bean.EventBusActionBean;
import com.galmenex.baselib.util.KeyBoardUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends RxAppCompatActivity {

    private QMUITipDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, so no binding or init hooks run unless the
        // subclass calls setContentView itself.
        if (getLayout() != 0) {
            setContentView(getLayout());
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding comes first so that initView and setData can use the injected views; any later
        // setContentView call repeats the whole sequence.
        ButterKnife.bind(this);
        initImmersionBar();
        initView();
        setData();
    }

    @Override
    public void finish() {
        KeyBoardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public Resources getResources() {
        //防止系统字体影响页面的布局
        Resources resources = super.getResources();
        // A non-default scale makes the returned Resources update to a default Configuration,
        // whose fontScale is 1, so text is sized as if the system scale were untouched.
        float fontScale = resources.getConfiguration().fontScale;
        if (fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //防止系统字体影响页面的布局
        if (newConfig.fontScale != 1)//非默认值
            getResources();

        super.onConfigurationChanged(newConfig);
    }

    protected BaseActivity getActivity() {
        return this;
    }

    /**
     * 沉浸式状态栏，以R.id.topbar作为标题栏
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(R.id.topbar)
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would outlive the activity's window.
        dismissProgress();
        super.onDestroy();
        // Unregistered after super.onDestroy, balancing the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public abstract int getLayout();

    public abstract void initView();


    public abstract void setData();


    public void showProgress() {
        // Default tip: "正在加载" with the loading icon.
        showProgress("正在加载", QMUITipDialog.Builder.ICON_TYPE_LOADING);
    }

    public void showProgress(String tipWord, int typeIcon) {
        // Only one dialog is tracked, so an earlier one is dismissed before the field is replaced.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(typeIcon)
                .setTipWord(tipWord)
                .create();
        // Unlike BaseFragment's dialog, this one can be closed with back or by touching outside
        // it.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.show();
    }


    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusActionBean bean) {
        // Action 0 rebuilds the screen: the dialog is closed first, then the activity recreates
        // with a fade transition.
        if (bean.action == 0) {
            dismissProgress();
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            recreate();
        }
    }

}
