/*
 * Sends the typed feedback with UserApi.submitHelp. A non-empty text shows a progress dialog until
 * the reply. The screen closes on a non-null reply, and on a null one it stays open with the text
 * kept so it can be sent again.
 */
package com.soltazo.rhythm;

import android.text.TextUtils;
import android.widget.EditText;

import com.galmenex.baselib.ui.BaseActivity;
import com.galmenex.baselib.util.ToastUtil;
import com.soltazo.rhythm.api.UserApi;
import com.soltazo.rhythm.util.HttpResListener;

/**
 * Help and feedback: the typed text goes to the server with UserApi.submitHelp.
 */
public class HelpActivity extends BaseActivity {

    private EditText mContentEdit;

    @Override
    public int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        mContentEdit = findViewById(R.id.contentEdit);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }

    @Override
    public void setData() {
        findViewById(R.id.submitBtn).setOnClickListener(v -> {
            String content = mContentEdit.getText().toString();
            // An empty text stops here, and no request is sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort("请输入内容");
                return;
            }
            // Shown only once a request is sure to go out; the callback always dismisses it.
            showProgress();
            UserApi.submitHelp(content, new HttpResListener() {
                @Override
                public void OnListener(Object object) {
                    // The listener's thread is not assumed, so the dialog and finish are handled
                    // on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // A non-null reply is success; null is failure.
                            if (object != null) {
                                ToastUtil.showShort("提交成功，感谢反馈");
                                finish();
                            } else {
                                ToastUtil.showShort("提交失败，请重试");
                            }
                        }
                    });
                }
            });
        });
    }
}
