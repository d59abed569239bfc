/* Stand-in for the Ping An bank SDK's relocated Volley fork (com.pingan.bank.libs.volley), which no registry serves: hands on to the served Volley 1.2.1 (com.android.volley). */
package com.pingan.bank.libs.volley;

import java.util.Collections;
import java.util.Map;

public class RequestQueue {

    private final com.android.volley.RequestQueue served;

    /**
     * Volley builds its RequestQueue from a Cache and a Network and needs start(); this stub only
     * wraps a served queue that is already built, and starting it is left to that queue.
     */
    public RequestQueue(com.android.volley.RequestQueue served) {
        this.served = served;
    }

    /** Queues the request on the served Volley, which calls back into it. */
    public <T> Request<T> add(Request<T> request) {
        served.add(new ServedRequest<T>(request));
        return request;
    }

    public void cancelAll(Object tag) {
        served.cancelAll(tag);
    }

    /** Turns an error of the served Volley into the matching error class of this fork. */
    static VolleyError toForkError(com.android.volley.VolleyError e) {
        if (e instanceof CarriedError) {
            return ((CarriedError) e).error;
        }
        NetworkResponse response = e.networkResponse == null ? null : new NetworkResponse(e.networkResponse);
        String message = e.getMessage();
        Throwable cause = e.getCause();
        if (e instanceof com.android.volley.TimeoutError) {
            return new TimeoutError(message, cause, response);
        } else if (e instanceof com.android.volley.NoConnectionError) {
            return new NoConnectionError(message, cause, response);
        } else if (e instanceof com.android.volley.NetworkError) {
            return new NetworkError(message, cause, response);
        } else if (e instanceof com.android.volley.AuthFailureError) {
            return new AuthFailureError(message, cause, response);
        } else if (e instanceof com.android.volley.ServerError) {
            return new ServerError(message, cause, response);
        } else if (e instanceof com.android.volley.ParseError) {
            return new ParseError(message, cause, response);
        }
        return new VolleyError(message, cause, response);
    }

    /** A fork error passed through the served Volley unchanged (from parseNetworkResponse). */
    private static final class CarriedError extends com.android.volley.VolleyError {
        final VolleyError error;

        CarriedError(VolleyError error) {
            super(error);
            this.error = error;
        }
    }

    /** The served-Volley request that runs a fork request. */
    private static final class ServedRequest<T> extends com.android.volley.Request<T> {
        private final Request<T> request;

        ServedRequest(Request<T> request) {
            // The tag and cache flag are copied once, here, when add runs. A later setTag or
            // setShouldCache on the stub request never reaches the served queue, so cancelAll
            // matches the tag held at add time. Volley instead reads the tag from the request
            // itself when cancelling.
            super(request.getMethod(), request.getUrl(), null);
            this.request = request;
            setShouldCache(request.shouldCache());
            setTag(request.getTag());
        }

        @Override
        public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
            try {
                Map<String, String> headers = request.getHeaders();
                return headers == null ? Collections.<String, String>emptyMap() : headers;
            } catch (AuthFailureError e) {
                throw new com.android.volley.AuthFailureError(e.getMessage(), e);
            }
        }

        @Override
        protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
            try {
                return request.getParams();
            } catch (AuthFailureError e) {
                throw new com.android.volley.AuthFailureError(e.getMessage(), e);
            }
        }

        @Override
        protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            Response<T> parsed = request.parseNetworkResponse(new NetworkResponse(response));
            if (parsed == null) {
                return com.android.volley.Response.error(new com.android.volley.ParseError());
            }
            if (parsed.isSuccess()) {
                return com.android.volley.Response.success(parsed.result, parsed.cacheEntry);
            }
            return com.android.volley.Response.error(new CarriedError(parsed.error));
        }

        @Override
        protected void deliverResponse(T response) {
            request.deliverResponse(response);
        }

        @Override
        public void deliverError(com.android.volley.VolleyError error) {
            request.deliverError(toForkError(error));
        }
    }
}
