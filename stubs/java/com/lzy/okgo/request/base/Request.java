/* Stand-in for OkGo 3.x Request (com.lzy.okgo), which no registry serves: runs the call on OkHttp's threads and hands
 * the callbacks to the main thread. */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request buildRequest();

    /** Starts the call; the callback's type decides what the body turns into (e.g. a File for FileCallback). */
    @SuppressWarnings("unchecked")
    public <C> void execute(final Callback<C> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final Request<C, ?> self = (Request<C, ?>) this;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            deliverError(callback, e);
            return;
        }
        // Makes a single attempt with no caching, unlike OkGo, whose requests can retry and can
        // read or write a response cache according to a cache mode.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final C body = callback.convertResponse(response);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<C>(body, null));
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <C> void deliverError(final Callback<C> callback, final Throwable t) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Response<C>(null, t));
            }
        });
    }
}
