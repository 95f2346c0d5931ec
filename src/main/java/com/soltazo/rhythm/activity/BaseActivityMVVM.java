/*
 * Base activity that connects a screen to a ViewModel and turns command events from it into UI
 * actions. onCreate styles the status bar around the view with id topbar and then calls the
 * subclass's init, which sets its own content view and calls setModel. setModel creates the
 * activity-scoped ViewModel and observes its mCmdData, so the ViewModel can show or dismiss a
 * loading dialog or hide the soft keyboard without holding a reference to the activity.
 */
package com.soltazo.rhythm.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.soltazo.rhythm.R;
import com.soltazo.rhythm.bean.CmdData;
import com.soltazo.rhythm.model.BaseViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.galmenex.baselib.util.KeyBoardUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivityMVVM<T extends BaseViewModel> extends RxAppCompatActivity {
    /**
     * Holds at most one loading dialog; showProgress replaces it and dismissProgress hides it.
     */
    private QMUITipDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).keyboardEnable(false).titleBar(R.id.topbar).statusBarDarkFont(true).init();
        init();
    }
    /**
     * 初始化view
     */
    public abstract void init();

    private T mModel;

    /**
     * Call this from init before getModel, which returns null until then; calling it again returns
     * the same activity-scoped instance but adds one more observer.
     */
    public T setModel(Class<T> clazz) {
        mModel = new ViewModelProvider(this).get(clazz);

        mModel.mCmdData.observe(this, new Observer<CmdData>() {
            @Override
            public void onChanged(CmdData cmdData) {
                System.out.println("onChanged "+cmdData.getType());
                // Command types not listed here are ignored; for show_loading_progress the data's
                // string form becomes the dialog text.
                switch (cmdData.getType()){
                    case "show_loading_progress":
                        showProgress(cmdData.getData().toString());
                        break;
                    case "dismiss_loading_progress":
                        dismissProgress();
                        break;
                    case "hide_keyboard":
                        KeyBoardUtils.hideSoftInput(BaseActivityMVVM.this);
                        break;
                }
            }
        });
        return mModel;
    }

    public T getModel() {
        return mModel;
    }

    public void showProgress() {
        showProgress("正在加载");
    }

    public void showProgress(String text) {
        // Dismissing the old dialog first keeps repeated show commands from stacking dialogs on
        // screen.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog =
                new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord(text)
                        .create();
        // A back press or a tap outside closes the dialog without any dismiss command from the
        // ViewModel.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.show();
    }

    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public Activity getActivity() {
        return this;
    }
}
