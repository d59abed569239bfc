/*
 * Volley error listener for DefaultFragment; the constructor passes the fragment, and
 * onErrorResponse passes the VolleyError, to JniLib1617695415.cV, each with its own integer.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class DefaultFragment$12 implements Response.ErrorListener {
    DefaultFragment this$0;

    DefaultFragment$12(DefaultFragment this$0) {
        JniLib1617695415.cV(this, this$0, Integer.valueOf(65));
    }

    public void onErrorResponse(VolleyError error) {
        JniLib1617695415.cV(this, error, Integer.valueOf(64));
    }
}
