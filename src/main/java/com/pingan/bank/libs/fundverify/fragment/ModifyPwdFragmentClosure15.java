/*
 * String request tied to a ModifyPwdFragment. The constructor passes the method, URL and both
 * listeners to StringRequest and keeps the fragment in this$0.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.Map;

class ModifyPwdFragmentClosure15 extends StringRequest {
    final ModifyPwdFragment this$0;

    ModifyPwdFragmentClosure15(ModifyPwdFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.this$0 = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return (Map) JniLib1617695415.cL(this, 173);
    }
}
