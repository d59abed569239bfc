/* Stand-in for the Ping An bank SDK's relocated Volley fork (com.pingan.bank.libs.volley), which no registry serves: hands on to the served Volley 1.2.1 (com.android.volley). */
package com.pingan.bank.libs.volley;

public class ServerError extends VolleyError {

    ServerError(String message, Throwable cause, NetworkResponse response) {
        super(message, cause, response);
    }
}
