package com.pingan.bank.libs.pavolley.toolbox;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pingan.bank.libs.volley.NetworkResponse;
import com.pingan.bank.libs.volley.ParseError;
import com.pingan.bank.libs.volley.Request;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Volley adapter for Gson JSON library (com.google.gson), which allows to automatically
 * convert Gson response to Java object by providing Gson class name
 */
public class PAGsonRequest<T> extends Request<T> {
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    private final Gson mGson;
    
    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     */
    public PAGsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mClazz = clazz;
        this.mListener = listener;
        this.mGson = new Gson();
        // Responses are never written to the Volley cache; every request goes to the network.
        super.setShouldCache(false);
    }
    
    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     */
    public PAGsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Gson extraGson) {
        super(method, url, errorListener);
        this.mClazz = clazz;
        this.mListener = listener;
        // Use this constructor to supply a Gson configured with custom adapters or naming rules.
        this.mGson = extraGson;
        super.setShouldCache(false);
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header of the response.
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers are still parsed and attached even though caching is turned off.
            return Response.success(
                    mGson.fromJson(json, mClazz),
                    HttpHeaderParser.parseCacheHeaders(response));
            
        } catch (UnsupportedEncodingException e) {
            // Only encoding and JSON syntax failures become ParseError; other Gson exceptions are
            // not caught here.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
