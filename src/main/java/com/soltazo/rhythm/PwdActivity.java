/*
 * Password login for the number passed in the username extra. The button sends that number and the
 * typed password to LoginApi.login, and a non-null User means success. The user and token are
 * saved, the token is set on JJNetWork and, if non-empty, as a request header, then MainActivity
 * opens and this screen finishes. A null result shows a wrong-password toast. UI work in the
 * callback goes through runOnUiThread.
 */
package com.soltazo.rhythm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.soltazo.rhythm.api.LoginApi;
import com.soltazo.rhythm.model.User;
import com.soltazo.rhythm.util.HttpResListener;
import com.soltazo.rhythm.util.JJNetWork;
import com.soltazo.rhythm.util.JJUserDefult;
import com.galmenex.baselib.http.HttpManager;
import com.lihang.ShadowLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PwdActivity extends AppCompatActivity {


    private MaterialEditText pwdEdit;
    private ShadowLayout loginBtn;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd);

        //title
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        loginBtn = findViewById(R.id.loginBtn);
        pwdEdit = findViewById(R.id.pwdEdit);

        Bundle bundle = getIntent().getExtras();
        // When started from LoginActivity, the extras carry the number under username.
        username = bundle.getString("username");

        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The password is read at click time, and an empty password is not checked here.
                LoginApi.login(username, pwdEdit.getText().toString(), new HttpResListener() {
                    @Override
                    public void OnListener(Object obj) {
                        // Any null result, whatever the cause, gets the same wrong-password toast.
                        if (obj != null) {
                            User user = (User) obj;
                            //登陆成功
                            //保存用户信息
                            JJUserDefult.saveUser(user, PwdActivity.this);
                            JJUserDefult.saveToken(user.getToken(), PwdActivity.this);
                            //设置token
                            JJNetWork.getInstance().token = user.getToken();
                            // The header is only set for a non-empty token, while saveToken and
                            // JJNetWork receive it even when empty.
                            if (!TextUtils.isEmpty(user.getToken())) {
                                HttpManager.instance().putHeader("token", user.getToken());
                            }
                            //跳转到main
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(PwdActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    // Finishing removes this screen, so back from MainActivity
                                    // does not return to the password form.
                                    finish();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });


    }

}
