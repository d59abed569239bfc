/*
 * A countdown timer for SetPwdFragment whose tick and finish callbacks are each handed to
 * JniLib1617695415.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

import com.bangcle.andJni.JniLib1617695415;

class SetPwdFragment$15 extends CountDownTimer {
    final SetPwdFragment this$0;

    /**
     * Android's CountDownTimer calls onTick about every countDownInterval ms until millisInFuture
     * elapses; for example, 120000 and 1000 give roughly one tick per second over two minutes,
     * then onFinish.
     */
    SetPwdFragment$15(SetPwdFragment setpwdfragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this$0 = setpwdfragment;
    }

    @Override
    public void onFinish() {
        // Called once, after the last tick, when the full duration has elapsed.
        JniLib1617695415.cV(this, 228);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        JniLib1617695415.cV(this, millisUntilFinished, 229);
    }
}
