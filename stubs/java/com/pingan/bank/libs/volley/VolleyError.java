/* Stand-in for the Ping An bank SDK's relocated Volley fork (com.pingan.bank.libs.volley), which no registry serves: hands on to the served Volley 1.2.1 (com.android.volley). */
package com.pingan.bank.libs.volley;

public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /** Used when converting an error of the served Volley. */
    VolleyError(String message, Throwable cause, NetworkResponse response) {
        super(message, cause);
        networkResponse = response;
    }
}
