/*
 * A click listener that SetPwdFragment.onCreateView attaches to pa_btn_cancel. Its Java body is
 * only JniLib1617695415 calls.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.bangcle.andJni.JniLib1617695415;

/**
 * Recreated with each inflated view by onCreateView.
 */
class SetPwdFragment$8 implements View.OnClickListener {
    SetPwdFragment this$0;

    SetPwdFragment$8(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 255);
    }

    @Override
    public void onClick(View view) {
        JniLib1617695415.cV(this, view, 254);
    }
}
