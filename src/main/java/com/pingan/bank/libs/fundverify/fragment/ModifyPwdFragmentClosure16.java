/*
 * CountDownTimer tied to a ModifyPwdFragment. onTick fires every countDownInterval ms with the
 * time left, onFinish fires once millisInFuture has passed, and both forward to cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

import com.bangcle.andJni.JniLib1617695415;

class ModifyPwdFragmentClosure16 extends CountDownTimer {
    final ModifyPwdFragment this$0;

    /**
     * Both arguments are in milliseconds; for example, (120000, 1000) ticks about once a second
     * for two minutes.
     */
    ModifyPwdFragmentClosure16(ModifyPwdFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.this$0 = fragment;
    }

    @Override
    public void onFinish() {
        JniLib1617695415.cV(this, 174);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        JniLib1617695415.cV(this, millisUntilFinished, 175);
    }
}
