/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: logging. */
package com.xu.xbase.tools;

import android.util.Log;

public class L {

    private static final String TAG = "xbase";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
