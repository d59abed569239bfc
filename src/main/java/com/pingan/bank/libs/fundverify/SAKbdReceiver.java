/*
 * Broadcast receiver for the ACTION string. It holds an int flag given at construction and an
 * optional close listener, and onReceive hands each broadcast, with its context, to native code
 * selected by an index.
 */
package com.pingan.bank.libs.fundverify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bangcle.andJni.JniLib1617695415;

public class SAKbdReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.zalreria.iprotect.plugin.ckbd";
    /**
     * This is null until setOnCloseListener is called.
     */
    private OnColseListener onCloseListener;

    private int flag = 0;

    public SAKbdReceiver(int flg) {
        flag = flg;
    }

    public void setOnCloseListener(OnColseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        JniLib1617695415.cV(this, context, intent, 60);
    }

    public static interface OnColseListener {
        void onClose(int flag, float duration, float density);
    }
}
