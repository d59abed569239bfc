package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.bangcle.andJni.JniLib1617695415;

// Constructor and click handling run in native code, selected by the index argument.
class ModifyPwdFragmentClosure9 implements View.OnClickListener {
    ModifyPwdFragment fragment;

    ModifyPwdFragmentClosure9(ModifyPwdFragment modifyPwdFragment) {
        // Index 203 picks the native constructor; onClick below uses 202, one lower, following the
        // same pattern as the other closures.
        JniLib1617695415.cV(this, modifyPwdFragment, Integer.valueOf(203));
    }

    public void onClick(View v) {
        JniLib1617695415.cV(this, v, Integer.valueOf(202));
    }
}
