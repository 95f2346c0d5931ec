/*
 * Second login step. The phone from the previous screen is shown, and a click sends it with the
 * typed code to verifyCode through ReqUtil, with a progress dialog from onStart to onFinish. A
 * reply carrying a user logs in: the user and token are saved and the token is put where both
 * network clients send it. Every open screen is then closed and MainActivity opens. A reply
 * without a user sends the phone and code on to NicknameActivity.
 */
package com.soltazo.rhythm;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmenex.baselib.http.HttpManager;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.galmenex.baselib.ui.BaseActivity;
import com.galmenex.baselib.util.Utils;
import com.lihang.ShadowLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.model.RegistResultBean;
import com.soltazo.rhythm.util.JJNetWork;
import com.soltazo.rhythm.util.JJUserDefult;

/**
 * Checks the SMS code sent to the "phone" extra. A known user is logged in at once; a new number
 * goes on to NicknameActivity with its phone and code, which regist needs.
 */
public class CodeActivity extends BaseActivity {

    private MaterialEditText mCodeEdit;
    private ShadowLayout mLoginBtn;
    private String mPhone;

    @Override
    public int getLayout() {
        return R.layout.activity_code;
    }

    @Override
    public void initView() {
        mCodeEdit = findViewById(R.id.codeEdit);
        mLoginBtn = findViewById(R.id.loginBtn);
        // The phone comes only from the intent; it is used for the label, the request and the
        // NicknameActivity extras.
        mPhone = getIntent().getStringExtra("phone");
        TextView phoneText = findViewById(R.id.phoneText);
        phoneText.setText("验证码已发送至 " + mPhone);
    }

    @Override
    public void setData() {
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time, so each click sends what is currently typed.
                String code = mCodeEdit.getText().toString();
                ReqUtil.instance().request(CodeActivity.this, ReqUtil.api().verifyCode(mPhone, code), new BaseObserver<RegistResultBean>() {

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onResponseSuccess(BaseEntity<RegistResultBean> entityBody, RegistResultBean result) {
                        // A null result or a result without a user counts as a new number.
                        if (result != null && result.user != null) {
                            // Same login steps as NicknameActivity after regist.
                            JJUserDefult.saveUser(result.user, getApplicationContext());
                            JJUserDefult.saveToken(result.token, getApplicationContext());
                            // The token is set on JJNetWork and as the "token" header, so requests
                            // from either client carry it from now on.
                            JJNetWork.getInstance().token = result.token;
                            HttpManager.instance().putHeader("token", result.token);
                            // finishAll closes this screen and the earlier login screens before
                            // MainActivity starts, so back does not return to login.
                            Utils.finishAll();
                            startActivity(new Intent(getActivity(), MainActivity.class));
                        } else {
                            // The code is passed on because registration needs it again.
                            startActivity(new Intent(getActivity(), NicknameActivity.class)
                                    .putExtra("phone", mPhone).putExtra("code", code));
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissProgress();
                    }
                });
            }
        });
    }
}
