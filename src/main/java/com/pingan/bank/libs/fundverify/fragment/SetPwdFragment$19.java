/*
 * A Volley StringRequest subclass that keeps its SetPwdFragment; the only override, getParams,
 * takes its form fields from JniLib1617695415.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.Map;

class SetPwdFragment$19 extends StringRequest {
    final SetPwdFragment this$0;

    /**
     * Java forces the super call before the field assignment, so the method, URL and both
     * listeners are in place before this$0 is set.
     */
    SetPwdFragment$19(SetPwdFragment setpwdfragment, int method, String url, Response.Listener listener, Response.ErrorListener errorlistener) {
        super(method, url, listener, errorlistener);
        this$0 = setpwdfragment;
    }

    /**
     * Read by Volley only when it builds a POST or PUT body; the map is sent form-url-encoded.
     */
    @Override
    protected Map<String, String> getParams()
        throws AuthFailureError
    {
        return (Map) JniLib1617695415.cL(this, 237);
    }
}
