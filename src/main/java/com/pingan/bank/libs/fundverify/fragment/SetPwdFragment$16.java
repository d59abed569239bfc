/*
 * A callback for TimestampAndTokenUtil that SetPwdFragment uses; it implements both gotTimestamp
 * overloads by forwarding their arguments to JniLib1617695415.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class SetPwdFragment$16 implements TimestampAndTokenUtil.TimeastampAndTokenBack {
    SetPwdFragment this$0;

    SetPwdFragment$16(SetPwdFragment setpwdfragment) {
        JniLib1617695415.cV(this, setpwdfragment, 232);
    }

    @Override
    public void gotTimestamp(String s) {
        JniLib1617695415.cV(this, s, 230);
    }

    /**
     * The two-string overload has its own constant, so each overload reaches separate handling.
     */
    @Override
    public void gotTimestamp(String s, String s1) {
        JniLib1617695415.cV(this, s, s1, 231);
    }
}
