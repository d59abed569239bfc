/*
 * Volley success listener for DefaultFragment; the constructor passes the fragment and onResponse
 * passes the response text to JniLib1617695415.cV, each with its own integer.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;

class DefaultFragment$16 implements Response.Listener<String> {
    DefaultFragment this$0;

    DefaultFragment$16(DefaultFragment this$0) {
        JniLib1617695415.cV(this, this$0, Integer.valueOf(73));
    }

    public void onResponse(String response) {
        JniLib1617695415.cV(this, response, Integer.valueOf(72));
    }
}
