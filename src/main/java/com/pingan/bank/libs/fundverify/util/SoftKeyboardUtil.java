/*
 * Hides the on-screen keyboard, either for an activity or for a list of views. The list form asks
 * the system InputMethodManager to close input bound to each view's window.
 */
package com.pingan.bank.libs.fundverify.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bangcle.andJni.JniLib1617695415;

import java.util.List;

public class SoftKeyboardUtil {

    public SoftKeyboardUtil() {
        JniLib1617695415.cV(this, 347);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        JniLib1617695415.cV(activity, 348);
    }
    
    /**
     * 隐藏软键盘
     *
     * @param context 上下文
     * @param viewList 需要隐藏软键盘的视图
     */
    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        // 不执行隐藏
        if (viewList == null) {
            return;
        }
        
        // A null context throws NullPointerException here. A null element in viewList throws at
        // getWindowToken below.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view :viewList) {
            if( imm != null ){
                // HIDE_NOT_ALWAYS leaves the keyboard showing if the user explicitly opened it.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
