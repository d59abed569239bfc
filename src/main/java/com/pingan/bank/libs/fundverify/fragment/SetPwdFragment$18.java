/*
 * An error listener for a Volley request made by SetPwdFragment; its constructor and failure
 * callback are each a single JniLib1617695415.cV call.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class SetPwdFragment$18 implements Response.ErrorListener {
    SetPwdFragment this$0;

    SetPwdFragment$18(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 236);
    }

    /**
     * Volley delivers the failure here as a VolleyError instead of calling the matching success
     * listener.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        JniLib1617695415.cV(this, volleyerror, 235);
    }
}
