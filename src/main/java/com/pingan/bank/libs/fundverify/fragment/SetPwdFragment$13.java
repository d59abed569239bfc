/*
 * A Volley error listener for SetPwdFragment; both its constructor and onErrorResponse are single
 * JniLib1617695415.cV calls, each with its own constant.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class SetPwdFragment$13 implements Response.ErrorListener {
    SetPwdFragment this$0;

    SetPwdFragment$13(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 226);
    }

    /**
     * Runs on request failure with the VolleyError; the success path goes through a separate
     * Response.Listener instead.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        JniLib1617695415.cV(this, volleyerror, 225);
    }
}
