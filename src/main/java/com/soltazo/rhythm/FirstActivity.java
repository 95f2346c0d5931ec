package com.soltazo.rhythm;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galmenex.baselib.ui.BaseActivity;
import com.soltazo.rhythm.util.JJUserDefult;

/**
 * Launcher splash. After SPLASH_TIME it opens MainActivity when a token is saved, else
 * LoginActivity. Started with "only_show_ad" (back from the background) it only shows the splash
 * and closes, returning to the screen below.
 */
public class FirstActivity extends BaseActivity {
    private static final long SPLASH_TIME = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayout() {
        return R.layout.activity_first;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData() {
        mHandler.postDelayed(this::next, SPLASH_TIME);
    }

    private void next() {
        if (!getIntent().getBooleanExtra("only_show_ad", false)) {
            boolean loggedIn = !TextUtils.isEmpty(JJUserDefult.getToken(this));
            startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
