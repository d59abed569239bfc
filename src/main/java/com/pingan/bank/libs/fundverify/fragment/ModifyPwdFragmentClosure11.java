/*
 * Volley error listener that passes each VolleyError, together with itself, to
 * JniLib1617695415.cV; the constructor likewise hands the owning fragment to cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class ModifyPwdFragmentClosure11 implements Response.ErrorListener {
    ModifyPwdFragment this$0;

    ModifyPwdFragmentClosure11(ModifyPwdFragment fragment) {
        JniLib1617695415.cV(this, fragment, 167);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        JniLib1617695415.cV(this, error, 166);
    }
}
