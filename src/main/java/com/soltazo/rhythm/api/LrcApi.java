/*
 * Wraps the /item endpoints for listing, creating, updating and deleting items. Each call sends
 * one request through the shared JJNetWork instance and answers once through the caller's
 * listener. A missing reply, success code 0 and code 400 all reach the listener as null. Any other
 * code counts as success, and the reply's data string is parsed with fastjson: into a list of Lrc
 * for the list call, and into a raw JSONObject for the others.
 */
package com.soltazo.rhythm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltazo.rhythm.model.Lrc;
import com.soltazo.rhythm.model.NomalResult;
import com.soltazo.rhythm.util.HttpResListener;
import com.soltazo.rhythm.util.JJNetWork;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class LrcApi {
    /**
     * Builds a GET to /item/list. For example, keyword "rain" and pageNum 2 give
     * keyword=rain&page_num=2&pid&page_size=20, and a null pageNum is sent as the text null by
     * String.valueOf.
     */
    public static void lrcList(String keyword,Integer pageNum,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/item/list");
        builder.addQueryParameter("keyword",keyword);
        builder.addQueryParameter("page_num",String.valueOf(pageNum));
        // OkHttp adds a null value as the bare name pid, with no equals sign.
        builder.addQueryParameter("pid",null);
        builder.addQueryParameter("page_size", String.valueOf(20));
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
                        // The list sits under the data object's records field rather than being
                        // the data itself.
                        List<Lrc> list = JSON.parseArray(object.getString("records"),Lrc.class);
                        listener.OnListener(list);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }

    /**
     * Posts the item's new title and content to /item/update, keyed by item_id, with pid and atts
     * sent as empty strings. It matches lrcCreate except for the path and the missing type field.
     */
    public static void lrcUpdate(String title,String content,String item_id,final HttpResListener listener){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pid","");
        builder.add("title",title);
        builder.add("content",content);
        builder.add("item_id",item_id);
        builder.add("atts","");
        JJNetWork.getInstance().httpPost(builder, "/item/update", new HttpResListener() {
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
     * Sends the same form as lrcUpdate plus type set to 1, posted to /item/add; the listener gets
     * the reply's data as a JSONObject.
     */
    public static void lrcCreate(String title,String content,String item_id,final HttpResListener listener){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pid","");
        builder.add("title",title);
        builder.add("content",content);
        builder.add("item_id",item_id);
        builder.add("atts","");
        builder.add("type","1");
        JJNetWork.getInstance().httpPost(builder, "/item/add", new HttpResListener() {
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
     * Deletes with a GET to /item/delete that carries only item_id as a query parameter; whatever
     * data the server returns is passed on as a JSONObject.
     */
    public static void lrcDelete(String item_id,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/item/delete");
        builder.addQueryParameter("item_id",item_id);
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
}
