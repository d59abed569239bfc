/*
 * A Volley success listener for SetPwdFragment that receives the response body as a String and
 * passes it straight to JniLib1617695415.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;

class SetPwdFragment$12 implements Response.Listener<String> {
    SetPwdFragment this$0;

    SetPwdFragment$12(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 224);
    }

    @Override
    public void onResponse(String s) {
        JniLib1617695415.cV(this, s, 223);
    }
}
