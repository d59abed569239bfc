/*
 * Listens for a forget-password string response; both construction and response handling pass
 * straight to a native library call.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;

/**
 * 忘记密码返回
 */
class ForgetPwdFragmentClosure9 implements Response.Listener<String> {

    ForgetPwdFragment this$0;

    ForgetPwdFragmentClosure9(ForgetPwdFragment fragment){
        JniLib1617695415.cV(this, fragment, 147);
    }

    @Override
    public void onResponse(String response) {
        // The raw response goes to native code with the constant 146, not the constructor's 147.
        JniLib1617695415.cV(this, response, 146);
    }

}
