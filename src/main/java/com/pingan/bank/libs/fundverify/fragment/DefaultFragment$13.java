/*
 * Volley string request that keeps a reference to DefaultFragment; the constructor forwards route,
 * url and both listeners to StringRequest first, then stores the fragment in this$0.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.Map;

class DefaultFragment$13 extends StringRequest {
    final DefaultFragment this$0;

    DefaultFragment$13(DefaultFragment this$0, int route, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(route, url, listener, errorListener);
        this.this$0 = this$0;
    }

    /**
     * The form parameters for this request are the Map returned by JniLib1617695415.cL for this
     * object and the value 66.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        return (Map) JniLib1617695415.cL(this, Integer.valueOf(66));
    }
}
