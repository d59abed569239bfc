/* Stand-in for the Ping An bank SDK's relocated Volley fork (com.pingan.bank.libs.volley), which no registry serves: hands on to the served Volley 1.2.1 (com.android.volley). */
package com.pingan.bank.libs.volley;

import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        /**
         * Only GET is defined here, whereas Volley's Request.Method also names POST, PUT, DELETE,
         * HEAD, OPTIONS, TRACE and PATCH.
         */
        int GET = 0;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private Object tag;
    private boolean shouldCache = true;
    private String userAgent;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    /** Sent as the User-Agent header of this request. */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's base getHeaders gives an empty map, but this stub adds a User-Agent header when
        // setUserAgent was called.
        Map<String, String> headers = new HashMap<String, String>();
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
