/*
 * Edits one lyric. The fields start with the title and content from the intent. Save sends both
 * texts and the lyric id to lrcUpdate, with a progress dialog until the reply comes. A non-null
 * reply closes the screen; a null reply keeps the edits on screen to try again.
 */
package com.soltazo.rhythm;

import android.widget.EditText;

import com.galmenex.baselib.ui.BaseActivity;
import com.galmenex.baselib.util.ToastUtil;
import com.soltazo.rhythm.api.LrcApi;
import com.soltazo.rhythm.util.HttpResListener;

/**
 * Lyric editor for the lyric of the "lrcId" extra, opened with its "title" and "content". Save
 * writes both with LrcApi.lrcUpdate and closes once the server has them.
 */
public class EditLrcActivity extends BaseActivity {

    private EditText mTitleEdit;
    private EditText mContentEdit;
    private String mLrcId;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_lrc;
    }

    @Override
    public void initView() {
        mTitleEdit = findViewById(R.id.titleEdit);
        mContentEdit = findViewById(R.id.contentEdit);
        // The id is not shown; it only tells the server which lyric to update.
        mLrcId = getIntent().getStringExtra("lrcId");
        mTitleEdit.setText(getIntent().getStringExtra("title"));
        mContentEdit.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }

    @Override
    public void setData() {
        findViewById(R.id.saveBtn).setOnClickListener(v -> {
            // The dialog is dismissed in the callback, on both success and failure.
            showProgress();
            LrcApi.lrcUpdate(mTitleEdit.getText().toString(), mContentEdit.getText().toString(), mLrcId, new HttpResListener() {
                @Override
                public void OnListener(Object object) {
                    // The reply is moved to the main thread before touching the dialog or
                    // finishing, since the thread lrcUpdate calls back on is not assumed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // Any non-null reply counts as saved; null means the update failed.
                            if (object != null) {
                                ToastUtil.showShort("保存成功");
                                finish();
                            } else {
                                ToastUtil.showShort("保存失败，请重试");
                            }
                        }
                    });
                }
            });
        });
    }
}
