/*
 * A click listener that SetPwdFragment.onCreateView attaches to pa_btn_send. Its Java body is only
 * JniLib1617695415 calls.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.bangcle.andJni.JniLib1617695415;

/**
 * A new instance is built each time onCreateView runs.
 */
class SetPwdFragment$6 implements View.OnClickListener {
    SetPwdFragment this$0;

    SetPwdFragment$6(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 251);
    }

    @Override
    public void onClick(View view) {
        JniLib1617695415.cV(this, view, 250);
    }
}
