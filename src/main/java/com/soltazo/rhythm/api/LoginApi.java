/*
 * Logs a user in by posting username and password as a form to /user/login, then reports through
 * the listener: a User with its token on success, null otherwise. The token is also stored on the
 * shared JJNetWork instance.
 */
package com.soltazo.rhythm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltazo.rhythm.model.NomalResult;
import com.soltazo.rhythm.model.User;
import com.soltazo.rhythm.util.HttpResListener;
import com.soltazo.rhythm.util.JJNetWork;

import okhttp3.FormBody;

public class LoginApi {
    public static void login(String username, String pwd, final HttpResListener listener){
        // The password goes in the POST body, so it stays out of the URL and the logs that keep it.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username",username);
        builder.add("pwd",pwd);
        JJNetWork.getInstance().httpPost(builder, "/user/login", new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    // Code 0 and a missing reply both give null, so the caller cannot tell them
                    // apart.
                    if (res.getSuccess() == 0){
                        listener.OnListener(null);
                    }else {
                        JSONObject obj= JSON.parseObject(res.getData());
                        User user = JSON.parseObject(obj.getString("user"), User.class);
                        user.setToken(obj.getString("token"));
                        // The token is set before the listener runs, so the caller's callback
                        // already sees it on the shared instance.
                        JJNetWork.getInstance().token = user.getToken();
                        listener.OnListener(user);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }
}
