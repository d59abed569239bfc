/*
 * A click listener that SetPwdFragment.onCreateView attaches to pa_btn_refresh. Its Java body is
 * only JniLib1617695415 calls.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.bangcle.andJni.JniLib1617695415;

/**
 * One instance per inflated view, since onCreateView creates it each time.
 */
class SetPwdFragment$5 implements View.OnClickListener {
    SetPwdFragment this$0;

    SetPwdFragment$5(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 249);
    }

    @Override
    public void onClick(View view) {
        JniLib1617695415.cV(this, view, 248);
    }
}
