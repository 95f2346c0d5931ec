/*
 * Sends HTTP requests through one OkHttpClient taken from HttpManager and turns each JSON reply
 * into a NomalResult. httpGet and httpPost each start a new thread, make a blocking call, add a
 * token header when the public token field is set, and call the listener on that thread with the
 * result or null. createBuilder makes the URL builder that httpGet expects from HttpManager's base
 * URL plus a path.
 */
package com.soltazo.rhythm.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.soltazo.rhythm.model.NomalResult;
import com.galmenex.baselib.http.HttpManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JJNetWork {
    private static volatile JJNetWork netWork;
    private OkHttpClient client;
    public String token;

    /**
     * Private, so getInstance, with double-checked locking on the volatile field, is the only way
     * to get an instance.
     */
    private JJNetWork() {
        client = HttpManager.instance().getOkHttpClient();
    }

    public static JJNetWork getInstance() {
        if (netWork == null) {
            synchronized (JJNetWork.class) {
                if (netWork == null) {
                    netWork = new JJNetWork();
                }
            }
        }
        return netWork;
    }

    public void httpGet(HttpUrl.Builder urlBuilder, HttpResListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request.Builder builder = new Request.Builder();
                Request request = builder.url(urlBuilder.build()).build();
                if (token != null) {
                    // Adds the header to the same builder and builds again; the first request is
                    // discarded.
                    request = builder.addHeader("token", token).url(urlBuilder.build()).build();
                }
                try (Response response = client.newCall(request).execute()) {
                    // No response, an empty body or one that is not a JSON object, such as an
                    // error page, all give listener null.
                    String data = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(data);
                    // The body is parsed to a JSONObject first, then written back to text and
                    // mapped onto NomalResult.
                    String json = jsonObject == null ? null : jsonObject.toJSONString();
                    NomalResult result = JSON.parseObject(json, NomalResult.class);
                    listener.OnListener(result);
                } catch (IOException | JSONException e) {
                    listener.OnListener(null);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void httpPost(FormBody.Builder formBodyBuilder, String pathPart, HttpResListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request.Builder builder = new Request.Builder()
                        .url(HttpManager.instance().getBaseUrl() + pathPart)
                        .post(formBodyBuilder.build());
                // As in httpGet, the token header is added only when a token is set.
                if (token != null) {
                    builder.addHeader("token", token);
                }
                Request request = builder.build();
                try (Response response = client.newCall(request).execute()) {
                    String data = response.body().string();
                    JSONObject jsonObject = JSON.parseObject(data);
                    String json = jsonObject == null ? null : jsonObject.toJSONString();
                    NomalResult result = JSON.parseObject(json, NomalResult.class);
                    listener.OnListener(result);
                } catch (IOException | JSONException e) {
                    listener.OnListener(null);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static HttpUrl.Builder createBuilder(String pathPart) {
        // Base URL and path are joined as plain text, so any slash between them must come from one
        // of the two.
        return HttpUrl.parse(HttpManager.instance().getBaseUrl() + pathPart).newBuilder();
    }
}
