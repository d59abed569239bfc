/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: sends the app's requests over OkHttp
 * (the client OkGo holds) and hands the reply to the screen on the main thread.
 * GET sends the params as query, POST/PUT/DELETE as a form body (multipart when a file is among them), postUpJson a JSON
 * body. Params and headers are copied when the call is made, so callers may clear and reuse them right away.
 * Type 200/201/202 → success/refresh/loadMore when the reply's status is 0, else failed(msg); any other type → others
 * with the raw reply; no reply (network error, non-2xx without JSON) → failed(message). */
package com.xu.xbase.bases;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BasePresenterImpl {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final Context mContext;
    private final BaseView<String> mView;

    public BasePresenterImpl(Context context, BaseView<String> view, BaseModelImpl model) {
        mContext = context;
        mView = view;
    }

    public void getData(String url, HttpParams params, HttpHeaders headers, int type) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            post(0, null, new IllegalArgumentException("bad url " + url), type);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    builder.addQueryParameter(e.getKey(), value);
                }
            }
        }
        send("GET", builder.build().toString(), null, headers, type);
    }

    public void postData(String url, HttpParams params, HttpHeaders headers, int type) {
        send("POST", url, params, headers, type);
    }

    public void putData(String url, HttpParams params, HttpHeaders headers, int type) {
        send("PUT", url, params, headers, type);
    }

    public void deleteData(String url, HttpParams params, HttpHeaders headers, int type) {
        send("DELETE", url, params, headers, type);
    }

    public void postUpJson(String url, String json, HttpHeaders headers, int type) {
        send("POST", url, RequestBody.create(JSON, json == null ? "" : json), headers, type);
    }

    private void send(String method, String url, Object body, HttpHeaders headers, final int type) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
            RequestBody requestBody = null;
            if (!"GET".equals(method)) {
                requestBody = body instanceof RequestBody ? (RequestBody) body : formBody((HttpParams) body);
            }
            request = builder.method(method, requestBody).build();
        } catch (RuntimeException e) {
            post(0, null, e, type);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(0, null, e, type);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    post(response.code(), response.body() == null ? "" : response.body().string(), null, type);
                } catch (IOException e) {
                    post(0, null, e, type);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** A url-encoded form, or multipart when a file is among the params. */
    private static RequestBody formBody(HttpParams params) {
        if (params == null || params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                    for (String value : e.getValue()) {
                        form.add(e.getKey(), value);
                    }
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }

    private void post(final int code, final String body, final Exception error, final int type) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                    return;
                }
                deliver(code, body, error, type);
            }
        });
    }

    private void deliver(int code, String body, Exception error, int type) {
        if (error != null) {
            mView.failed(error instanceof SocketTimeoutException ? "网络连接超时，请稍后重试"
                    : error instanceof IOException ? "网络连接失败，请检查网络" : "服务器地址无效，请检查设置");
            return;
        }
        boolean ok = code >= 200 && code < 300;
        JsonObject reply = parseObject(body);
        if (reply == null && !ok) {
            mView.failed("服务器异常（" + code + "）");
            return;
        }
        if (type != 200 && type != 201 && type != 202) {
            mView.others(body, type);
            return;
        }
        int status = ok ? 0 : code;
        String msg = "";
        if (reply != null) {
            JsonElement s = reply.get("status");
            if (s != null && s.isJsonPrimitive()) {
                try {
                    status = s.getAsInt();
                } catch (NumberFormatException e) {
                    status = -1;
                }
            }
            JsonElement m = reply.get("msg");
            if (m != null && m.isJsonPrimitive()) {
                msg = m.getAsString();
            }
        }
        if (status != 0) {
            mView.failed(msg);
        } else if (type == 200) {
            mView.success(body);
        } else if (type == 201) {
            mView.refresh(body);
        } else {
            mView.loadMore(body);
        }
    }

    private static JsonObject parseObject(String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
