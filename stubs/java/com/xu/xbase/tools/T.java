/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: short toasts. */
package com.xu.xbase.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class T {

    public static void showShort(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
