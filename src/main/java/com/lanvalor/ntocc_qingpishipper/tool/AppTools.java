/*
 * Hides the soft keyboard for an activity using the focused view's window token. When nothing has
 * focus it falls back to the decor view's token, so the call still works.
 */
package com.lanvalor.ntocc_qingpishipper.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppTools {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBord(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
