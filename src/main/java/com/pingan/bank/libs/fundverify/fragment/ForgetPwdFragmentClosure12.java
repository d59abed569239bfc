/*
 * A Volley String success listener. Both the constructor, given the fragment, and onResponse
 * delegate to native code.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;

class ForgetPwdFragmentClosure12 implements Response.Listener<String> {
	ForgetPwdFragment this$0;

	ForgetPwdFragmentClosure12(ForgetPwdFragment fragment) {
		JniLib1617695415.cV(this, fragment, 114);
	}

	@Override
	public void onResponse(String s) {
		JniLib1617695415.cV(this, s, 113);
	}
}
