/*
 * Wraps the /user endpoints for account data: the profile, help submissions and the message list,
 * with reading, deleting and a home summary. Each call sends one request through the shared
 * JJNetWork instance and answers once through the caller's listener. A missing reply, success code
 * 0 and code 400 all reach the listener as null. Any other code has its data string parsed with
 * fastjson into a User, a MsgHome, a MsgUser list or a raw JSONObject, depending on the call.
 */
package com.soltazo.rhythm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltazo.rhythm.model.MsgHome;
import com.soltazo.rhythm.model.MsgUser;
import com.soltazo.rhythm.model.NomalResult;
import com.soltazo.rhythm.model.User;
import com.soltazo.rhythm.util.HttpResListener;
import com.soltazo.rhythm.util.JJNetWork;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class UserApi {
    /**
     * Sends a GET to /user/info with no query parameters of its own.
     */
    public static void userInfo(final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/user/info");
        JJNetWork.getInstance().httpGet(builder, new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    if (res.getSuccess() == 0){
                        listener.OnListener(null);
                    }else if (res.getSuccess() == 400){
                        listener.OnListener(null);
                    }else {
                        // Unlike LoginApi.login, the data string here is the user object itself,
                        // so it is parsed straight into User and no token is taken from a wrapper.
                        User user = JSON.parseObject(res.getData(),User.class);
                        listener.OnListener(user);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }

    /**
     * Posts the help text as a form to /user/help with type fixed to 0; the listener gets the
     * reply's data as a JSONObject.
     */
    public static void submitHelp(String content ,final HttpResListener listener){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("content",content);
        builder.add("type","0");
        JJNetWork.getInstance().httpPost(builder, "/user/help", new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    if (res.getSuccess() == 0){
                        listener.OnListener(null);
                    }else if (res.getSuccess() == 400){
                        listener.OnListener(null);
                    }else {
                        JSONObject object = JSON.parseObject(res.getData());
                        listener.OnListener(object);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });

    }

    /**
     * Pages through /user/msgList using the query name page, unlike LrcApi.lrcList, which uses
     * page_num and a fixed page_size. Page 3 sends page=3, and a null page sends page=null.
     */
    public static void msgList(Integer page ,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/user/msgList");
        builder.addQueryParameter("page",String.valueOf(page));
        JJNetWork.getInstance().httpGet(builder, new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    if (res.getSuccess() == 0){
                        listener.OnListener(null);
                    }else if (res.getSuccess() == 400){
                        listener.OnListener(null);
                    }else {
                        JSONObject object = JSON.parseObject(res.getData());
                        // As with the item list, the entries sit under the data object's records
                        // field and are parsed into MsgUser objects.
                        List<MsgUser> list = JSON.parseArray(object.getString("records"),MsgUser.class);
                        listener.OnListener(list);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }

    /**
     * Deletes one message by id through a GET to /user/msgDelete; the reply's data is passed on as
     * a JSONObject.
     */
    public static void msgDelete(String id ,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/user/msgDelete");
        builder.addQueryParameter("id",id);
        JJNetWork.getInstance().httpGet(builder, new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    if (res.getSuccess() == 0){
                        listener.OnListener(null);
                    }else if (res.getSuccess() == 400){
                        listener.OnListener(null);
                    }else {
                        JSONObject object = JSON.parseObject(res.getData());
                        listener.OnListener(object);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }

    /**
     * Sends a GET to /user/msgRead with the message id, built the same way as msgDelete; only the
     * path differs.
     */
    public static void msgRead(String id ,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/user/msgRead");
        builder.addQueryParameter("id",id);
        JJNetWork.getInstance().httpGet(builder, new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    if (res.getSuccess() == 0){
                        listener.OnListener(null);
                    }else if (res.getSuccess() == 400){
                        listener.OnListener(null);
                    }else {
                        JSONObject object = JSON.parseObject(res.getData());
                        listener.OnListener(object);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }

    /**
     * Fetches /user/msgHome with no query parameters and parses the whole data string into a
     * single MsgHome object.
     */
    public static void msgHome(final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/user/msgHome");
        JJNetWork.getInstance().httpGet(builder, new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    if (res.getSuccess() == 0){
                        listener.OnListener(null);
                    }else if (res.getSuccess() == 400){
                        listener.OnListener(null);
                    }else {
                        MsgHome msgHome = JSON.parseObject(res.getData(),MsgHome.class);
                        listener.OnListener(msgHome);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }
}
