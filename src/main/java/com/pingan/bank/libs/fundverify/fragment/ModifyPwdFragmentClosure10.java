/*
 * Volley success listener that passes each string response, together with itself, to
 * JniLib1617695415.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;

class ModifyPwdFragmentClosure10 implements Response.Listener<String> {
    ModifyPwdFragment this$0;

    /**
     * The fragment goes to cV; the Java code never assigns this$0.
     */
    ModifyPwdFragmentClosure10(ModifyPwdFragment fragment) {
        JniLib1617695415.cV(this, fragment, 165);
    }

    @Override
    public void onResponse(String response) {
        JniLib1617695415.cV(this, response, 164);
    }
}
