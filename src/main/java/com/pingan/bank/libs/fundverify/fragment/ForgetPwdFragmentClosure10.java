/*
 * A Volley error listener for a ForgetPwdFragment. The constructor passes the fragment to native
 * code instead of assigning this$0 in Java, and onErrorResponse also runs natively.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class ForgetPwdFragmentClosure10 implements Response.ErrorListener {
	ForgetPwdFragment this$0;

	ForgetPwdFragmentClosure10(ForgetPwdFragment fragment) {
		JniLib1617695415.cV(this, fragment, 111);
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		JniLib1617695415.cV(this, volleyerror, 110);
	}
}
