/*
 * A click listener that SetPwdFragment.onCreateView attaches to the first password field, et_psw.
 * Its Java body is only JniLib1617695415 calls.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.bangcle.andJni.JniLib1617695415;

/**
 * Constructed once per onCreateView, so a recreated view gets a fresh listener.
 */
class SetPwdFragment$1 implements View.OnClickListener {
    SetPwdFragment this$0;

    SetPwdFragment$1(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 239);
    }

    @Override
    public void onClick(View view) {
        JniLib1617695415.cV(this, view, 238);
    }
}
