package com.soltazo.rhythm.model;

/**
 * The server's answer as JJNetWork reads it: data stays JSON text for the caller to parse.
 */
public class NomalResult {
    private int success;
    private String msg;
    private String data;

    public int getSuccess() {
        return success;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
