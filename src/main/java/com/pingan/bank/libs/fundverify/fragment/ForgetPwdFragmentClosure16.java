/*
 * Receives TimestampAndTokenUtil results through two gotTimestamp overloads, one with one string
 * and one with two. The constructor and both overloads delegate to native code.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class ForgetPwdFragmentClosure16 implements TimestampAndTokenUtil.TimeastampAndTokenBack {
	ForgetPwdFragment this$0;

	ForgetPwdFragmentClosure16(ForgetPwdFragment fragment) {
		JniLib1617695415.cV(this, fragment, 122);
	}

	@Override
	public void gotTimestamp(String s) {
		JniLib1617695415.cV(this, s, 120);
	}

	@Override
	public void gotTimestamp(String s, String s1) {
		JniLib1617695415.cV(this, s, s1, 121);
	}
}
