package com.pingan.bank.libs.fundverify.fragment;

import android.view.View;

import com.bangcle.andJni.JniLib1617695415;

// Constructor and click handling run in native code, selected by the index argument.
class ModifyPwdFragmentClosure7 implements View.OnClickListener {
    ModifyPwdFragment fragment;

    ModifyPwdFragmentClosure7(ModifyPwdFragment modifyPwdFragment) {
        // Index 199 picks the native constructor; onClick uses 198. Each closure needs its own
        // distinct pair of indices.
        JniLib1617695415.cV(this, modifyPwdFragment, Integer.valueOf(199));
    }

    public void onClick(View v) {
        JniLib1617695415.cV(this, v, Integer.valueOf(198));
    }
}
