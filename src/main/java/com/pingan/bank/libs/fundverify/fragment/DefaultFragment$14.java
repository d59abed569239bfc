/*
 * Countdown timer bound to DefaultFragment; Android's CountDownTimer calls onTick once per
 * countDownInterval with the remaining milliseconds, and onFinish once when the millisInFuture
 * span has run out.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

import com.bangcle.andJni.JniLib1617695415;

class DefaultFragment$14 extends CountDownTimer {
    final DefaultFragment this$0;

    DefaultFragment$14(DefaultFragment this$0, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.this$0 = this$0;
    }

    public void onFinish() {
        JniLib1617695415.cV(this, Integer.valueOf(67));
    }

    public void onTick(long millisUntilFinished) {
        JniLib1617695415.cV(this, Long.valueOf(millisUntilFinished), Integer.valueOf(68));
    }
}
