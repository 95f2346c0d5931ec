/*
 * Maps a failed request's Throwable to a short readable message by its type and shows it as a
 * toast; the first matching branch wins.
 */
package com.galmenex.baselib.http.exception;

import com.alibaba.fastjson.JSONException;
import com.galmenex.baselib.util.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request error into a message the user can read.
 */
public class CustomException {

    public static void showDefToast(Throwable e) {
        String msg;
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            // A server error message shows the HTTP status code, so a 500 reply reads with 500 in
            // the brackets.
            msg = "服务器错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof JSONException) {
            msg = "数据解析错误";
        } else {
            // Any other error shows its own message, which may be null.
            msg = "请求失败：" + e.getMessage();
        }
        ToastUtil.showShort(msg);
    }
}
