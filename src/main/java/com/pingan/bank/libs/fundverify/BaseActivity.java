/*
 * Base activity for the verification screens: it holds a protected loading dialog for subclasses
 * to create, and showLock and hideLock pass the activity with 1 or 0 to JniLib1617695415.cV rather
 * than touching the dialog in Java.
 */
package com.pingan.bank.libs.fundverify;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bangcle.andJni.JniLib1617695415;

/**
 * 基础activity
 *
 */
public class BaseActivity extends FragmentActivity implements CallBack {
    /**
     * loading对话框.
     */
    protected Dialog mDialog;

    /**
     * 在activity创建时调用.
     *
     * @param savedInstanceState
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    ;

    @Override
    public Bundle callback(Bundle bundle) {
    	// The default gives back null; FundVerifyActivity overrides it.
    	return  null;
    };

    /**
     * 隐藏加载对话框.
     */
    public void hideLock() {
        JniLib1617695415.cV(this, 0);
    };

    /**
     * 展示加载对话框.
     */
    public void showLock() {
        JniLib1617695415.cV(this, 1);
    };


}
