/*
 * A Volley success listener for SetPwdFragment that hands the String response body to
 * JniLib1617695415.cV with its own constant.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;

class SetPwdFragment$9 implements Response.Listener<String> {
    SetPwdFragment this$0;

    SetPwdFragment$9(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 257);
    }

    @Override
    public void onResponse(String s) {
        JniLib1617695415.cV(this, s, 256);
    }
}
