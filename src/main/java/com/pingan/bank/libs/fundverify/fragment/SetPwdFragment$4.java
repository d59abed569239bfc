/*
 * Watches edits to et_psw_1, the second password field, registered in onCreateView. Both pre- and
 * in-change callbacks pass their text and offsets to JniLib1617695415.cV; afterTextChanged does
 * nothing.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.bangcle.andJni.JniLib1617695415;

class SetPwdFragment$4 implements TextWatcher {
    SetPwdFragment this$0;

    SetPwdFragment$4(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 247);
    }

    /**
     * Empty body, so no step follows once the edit is applied.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * The arguments are the text, the start offset, the count of characters to be replaced and the
     * length of the new text.
     */
    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        JniLib1617695415.cV(this, charsequence, i, j, k, 245);
    }

    /**
     * Called once the count characters at start have replaced the before characters that were
     * there.
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        JniLib1617695415.cV(this, charsequence, i, j, k, 246);
    }
}
