/*
 * Wraps the /yayun endpoints: a paged word lookup, a list of saved words, and two GET actions,
 * /yayun/save and /yayun/zan, that each take a word id and a type. Each call answers once through
 * the caller's listener. The lookups parse the data string into a CNWordParam or a SaveWord list,
 * while the two actions hand back the whole NomalResult. The lookup also posts an event on the
 * default EventBus for one specific refusal message.
 */
package com.soltazo.rhythm.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltazo.rhythm.model.CNWordParam;
import com.soltazo.rhythm.model.EventBusBean;
import com.soltazo.rhythm.model.NomalResult;
import com.soltazo.rhythm.model.SaveWord;
import com.soltazo.rhythm.util.HttpResListener;
import com.soltazo.rhythm.util.JJNetWork;

import java.util.List;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

public class WordApi {
    /**
     * Sends word, type, page and diao as query parameters. Each Integer is turned into text by
     * String.valueOf, so diao 2 becomes diao=2 and a null becomes the text null.
     */
    public static void localFindWord(Context mContext, String word , Integer diao,Integer type ,Integer page ,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/yayun/localYa");
        builder.addQueryParameter("word",word);
        builder.addQueryParameter("type",String.valueOf(type));
        builder.addQueryParameter("page",String.valueOf(page));
        builder.addQueryParameter("diao",String.valueOf(diao));
        JJNetWork.getInstance().httpGet(builder, new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    if (res.getSuccess() == 0){
                        listener.OnListener(null);
                        // The listener gets null first. Only this exact message text then posts
                        // EVENT_NOT_VIP on the default bus. Any other success-0 message yields
                        // only the null.
                        if (!TextUtils.isEmpty(res.getMsg()) && res.getMsg().equals("非韵律Plus")){
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_NOT_VIP));
                        }
                    }else if (res.getSuccess() == 400){
                        listener.OnListener(null);
                    }else {
                        // Any code other than 0 or 400 is success, and the whole data string is
                        // parsed as one CNWordParam.
                        CNWordParam object = JSON.parseObject(res.getData(),CNWordParam.class);
                        listener.OnListener(object);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }

    /**
     * Fetches a page of saved words from /yayun/saveList.
     */
    public static void saveWordList(Integer page ,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/yayun/saveList");
        builder.addQueryParameter("page",String.valueOf(page));
        JJNetWork.getInstance().httpGet(builder, new HttpResListener() {
            @Override
            public void OnListener(Object data) {
                if (data != null){
                    NomalResult res = (NomalResult) data;
                    // No success-code check is made here: any non-null reply, including one with
                    // code 0 or 400, has its data string parsed as a SaveWord array and passed on.
                    List<SaveWord> list = JSON.parseArray(res.getData(),SaveWord.class);
                    listener.OnListener(list);
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }

    /**
     * The id argument goes out as the word parameter and type as saveWord, to /yayun/save.
     */
    public static void wordSave(String id,String type ,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/yayun/save");
        builder.addQueryParameter("word",id);
        builder.addQueryParameter("saveWord",type);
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
                        // On success the listener gets the whole NomalResult rather than parsed
                        // data, so callers can read its message and code.
                        listener.OnListener(res);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }

    /**
     * Follows the same flow as wordSave against /yayun/zan, but type is sent under its own name
     * rather than as saveWord; on success the whole NomalResult is passed on.
     */
    public static void wordZan(String id,String type ,final HttpResListener listener){
        HttpUrl.Builder builder = JJNetWork.createBuilder("/yayun/zan");
        builder.addQueryParameter("word",id);
        builder.addQueryParameter("type",type);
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
                        listener.OnListener(res);
                    }
                }else {
                    listener.OnListener(null);
                }
            }
        });
    }
}
