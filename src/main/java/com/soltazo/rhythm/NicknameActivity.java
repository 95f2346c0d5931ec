/*
 * Final step of registration: takes the phone and code from the intent, asks for a nickname and
 * sends all three in the regist request, with a progress dialog while it runs. On success with a
 * body, it saves the user and token, puts the token on JJNetWork and as the token header in
 * HttpManager for later requests, calls Utils.finishAll and opens MainActivity. A null body shows
 * a toast and stays here.
 */
package com.soltazo.rhythm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.model.RegistResultBean;
import com.soltazo.rhythm.model.User;
import com.soltazo.rhythm.util.JJNetWork;
import com.soltazo.rhythm.util.JJUserDefult;
import com.galmenex.baselib.http.HttpManager;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.galmenex.baselib.ui.BaseActivity;
import com.galmenex.baselib.util.ToastUtil;
import com.galmenex.baselib.util.Utils;
import com.lihang.ShadowLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NicknameActivity extends BaseActivity {

    private MaterialEditText mNicknameEdit;
    private ShadowLayout mLoginBtn;

    private String mPhone;
    private String mCode;

    @Override
    public int getLayout() {
        return R.layout.activity_nickname;
    }

    @Override
    public void initView() {
        // The nickname field uses the pwdEdit view id from this layout.
        mNicknameEdit = findViewById(R.id.pwdEdit);
        mLoginBtn = findViewById(R.id.loginBtn);
        // Both extras are read once here and sent unchanged with the regist request.
        mPhone = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");

    }

    @Override
    public void setData() {
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nikeName = mNicknameEdit.getText().toString();
                // isEmpty catches both null and "", but text of only spaces passes through.
                if (TextUtils.isEmpty(nikeName)) {
                    ToastUtil.showShort("请输入昵称");
                    return;
                }
                ReqUtil.instance().request(NicknameActivity.this, ReqUtil.api().regist(mPhone, mCode, nikeName), new BaseObserver<RegistResultBean>() {

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onResponseSuccess(BaseEntity entityBody, RegistResultBean registResultBean) {
                        if (registResultBean != null) {
                            User user = registResultBean.user;
                            JJUserDefult.saveUser(user, getApplicationContext());
                            JJUserDefult.saveToken(registResultBean.token, getApplicationContext());
                            // The token is stored in three places: persisted, on JJNetWork and as
                            // a request header, all before MainActivity starts.
                            JJNetWork.getInstance().token = registResultBean.token;
                            HttpManager.instance().putHeader("token", registResultBean.token);
                            // Runs before MainActivity is started, so whatever it finishes does
                            // not include the new screen.
                            Utils.finishAll();
                            startActivity(new Intent(getActivity(), MainActivity.class));
                        } else {
                            ToastUtil.showShort("注册异常 data = null");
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
