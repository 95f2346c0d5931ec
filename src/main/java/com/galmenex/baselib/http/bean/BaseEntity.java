package com.galmenex.baselib.http.bean;

/**
 * The server's answer: success 1 means done, any other code carries the reason in msg.
 */
public class BaseEntity<T> {
    private int success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success == 1;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
