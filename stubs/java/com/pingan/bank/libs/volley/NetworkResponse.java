/* Stand-in for the Ping An bank SDK's relocated Volley fork (com.pingan.bank.libs.volley), which no registry serves: hands on to the served Volley 1.2.1 (com.android.volley). */
package com.pingan.bank.libs.volley;

import java.util.Map;

public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;
    public final long networkTimeMs;

    NetworkResponse(com.android.volley.NetworkResponse served) {
        statusCode = served.statusCode;
        data = served.data;
        headers = served.headers;
        notModified = served.notModified;
        networkTimeMs = served.networkTimeMs;
    }
}
