/* Stand-in for the Ping An bank SDK's relocated Volley fork (com.pingan.bank.libs.volley), which no registry serves: hands on to the served Volley 1.2.1 (com.android.volley). */
package com.pingan.bank.libs.volley;

public class VolleyLog {

    public static void d(String format, Object... args) {
        com.android.volley.VolleyLog.d(format, args);
    }

    public static void e(String format, Object... args) {
        com.android.volley.VolleyLog.e(format, args);
    }
}
