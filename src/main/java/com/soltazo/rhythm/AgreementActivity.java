package com.soltazo.rhythm;

import android.webkit.WebView;
import android.widget.TextView;

import com.galmenex.baselib.ui.BaseActivity;

/**
 * Shows an agreement page: the "title" extra in the top bar and the "url" extra in a WebView.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.titleText);
        title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void setData() {
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
