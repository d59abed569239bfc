/*
 * A CountDownTimer tied to a ForgetPwdFragment. onTick fires every countDownInterval milliseconds
 * with the time left, and onFinish fires once at the end; both run natively.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

import com.bangcle.andJni.JniLib1617695415;

class ForgetPwdFragmentClosure15 extends CountDownTimer {
	final ForgetPwdFragment this$0;

	ForgetPwdFragmentClosure15(ForgetPwdFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.this$0 = fragment;
	}

	@Override
	public void onFinish() {
		JniLib1617695415.cV(this, 118);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		JniLib1617695415.cV(this, millisUntilFinished, 119);
	}
}
