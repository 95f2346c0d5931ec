/*
 * Login screen: a looping background video plays behind a phone-number field, and the button sends
 * the number one of three ways. An empty or invalid number stops with a toast, one fixed number
 * opens PwdActivity for password login, and any other valid number requests a verification code
 * and, on success, opens CodeActivity with the number. Two agreement links open AgreementActivity
 * with a title and an address. initView must call initUI before Listerer and setVideoPath, because
 * both use the views that initUI looks up.
 */
package com.soltazo.rhythm;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.soltazo.rhythm.base.ReqUtil;
import com.soltazo.rhythm.util.JJStringUtil;
import com.galmenex.baselib.http.bean.BaseEntity;
import com.galmenex.baselib.http.oberver.BaseObserver;
import com.galmenex.baselib.ui.BaseActivity;
import com.galmenex.baselib.util.ToastUtil;

public class LoginActivity extends BaseActivity {

    /**
     * Builds an android.resource URI to the welcome raw resource inside this app's package, from
     * its resource id.
     */
    final String videoPath = Uri.parse("android.resource://com.soltazo.rhythm/" + R.raw.welcome).toString();
    private VideoView videoView;
    private EditText loginText;
    private Button loginBtn;
    private TextView mTvAgreement;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void setData() {


    }

    @Override
    public void initView() {
        initUI();
        Listerer();
        // Preparation starts from here, and the prepared listener registered in Listerer just
        // before starts playback.
        videoView.setVideoPath(videoPath);

        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title and address go to AgreementActivity as the title and url extras.
                startActivity(new Intent(LoginActivity.this, AgreementActivity.class).putExtra("title", "用户协议").putExtra("url", "https://docs.example/user.html"));
            }
        });

        findViewById(R.id.tv_agreement_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, AgreementActivity.class).putExtra("title", "隐私协议").putExtra("url", "https://docs.example/pravite.html"));

            }
        });
    }

    private void initUI() {
        videoView = findViewById(R.id.videoView);
        loginText = findViewById(R.id.loginText);
        loginBtn = findViewById(R.id.loginBtn);
    }

    private void Listerer() {

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Crop-to-fit scaling fills the whole view while keeping the aspect ratio,
                // trimming the overflow instead of leaving bars.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mp.setLooping(true); //执行循环。
                mp.start();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so an empty field gets its own message and isPhoneNum only
                // sees non-empty text.
                String phonenumber = loginText.getText().toString();
                if (phonenumber.length() == 0) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!JJStringUtil.isPhoneNum(phonenumber)) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (phonenumber.equals("13900000000")) {
                    // 该账号使用密码登录
                    Intent intent = new Intent(LoginActivity.this, PwdActivity.class);
                    intent.putExtra("username", phonenumber);
                    startActivity(intent);
                } else {
                    // The progress dialog opens in onStart and closes in onFinish. Only
                    // onResponseSuccess moves on to CodeActivity, so any other outcome leaves the
                    // user on this screen.
                    ReqUtil.instance().request(LoginActivity.this, ReqUtil.api().sendCode(phonenumber), new BaseObserver<Object>() {

                        @Override
                        public void onStart() {
                            showProgress();
                        }

                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity, Object entity) {
                            // Shows the message text the server returned with the success.
                            ToastUtil.showShort(baseEntity.getMsg());
                            Intent intent = new Intent(LoginActivity.this, CodeActivity.class).putExtra("phone", phonenumber);
                            startActivity(intent);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgress();
                        }
                    });
                }
            }
        });


        loginText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The alpha is only a visual hint: at 0.7 the button still takes clicks, and the
                // click handler repeats the validation.
                String phonenumber = loginText.getText().toString();

                if (JJStringUtil.isPhoneNum(phonenumber)) {
                    loginBtn.setAlpha(1);
                } else {
                    loginBtn.setAlpha(0.7f);
                }

            }
        });
    }


}
