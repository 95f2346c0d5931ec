package com.soltazo.rhythm;

import com.galmenex.baselib.ui.BaseActivity;

/**
 * A static page about the app, with a way back.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }

    @Override
    public void setData() {

    }
}
