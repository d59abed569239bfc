/*
 * Volley success listener for DefaultFragment; construction and each onResponse call pass their
 * arguments and a distinct integer to JniLib1617695415.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;

class DefaultFragment$11 implements Response.Listener<String> {
    DefaultFragment this$0;

    DefaultFragment$11(DefaultFragment this$0) {
        JniLib1617695415.cV(this, this$0, Integer.valueOf(63));
    }

    public void onResponse(String response) {
        JniLib1617695415.cV(this, response, Integer.valueOf(62));
    }
}
