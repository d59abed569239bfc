/*
 * Watches edits to et_psw, the first password field, which onCreateView registers. The
 * before-change and on-change callbacks forward their arguments to JniLib1617695415.cV; the
 * after-change callback is empty.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.bangcle.andJni.JniLib1617695415;

class SetPwdFragment$3 implements TextWatcher {
    SetPwdFragment this$0;

    SetPwdFragment$3(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 244);
    }

    /**
     * Left empty, so nothing runs once the edit has been applied to the Editable.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Android passes the text, the start offset, the count of characters about to be replaced and
     * the length of their replacement.
     */
    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        JniLib1617695415.cV(this, charsequence, i, j, k, 242);
    }

    /**
     * Here, the count characters at start have just replaced old text that was before characters
     * long.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        JniLib1617695415.cV(this, charsequence, i, j, k, 243);
    }
}
