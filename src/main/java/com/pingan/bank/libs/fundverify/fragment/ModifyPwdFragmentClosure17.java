/*
 * Receiver for TimestampAndTokenUtil results. One overload gets a timestamp and the other a
 * timestamp plus a token, and each forwards to cV with its own constant.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class ModifyPwdFragmentClosure17 implements TimestampAndTokenUtil.TimeastampAndTokenBack {
    ModifyPwdFragment this$0;

    ModifyPwdFragmentClosure17(ModifyPwdFragment fragment) {
        JniLib1617695415.cV(this, fragment, 178);
    }

    @Override
    public void gotTimestamp(String timestamp) {
        JniLib1617695415.cV(this, timestamp, 176);
    }

    @Override
    public void gotTimestamp(String timestamp, String token) {
        JniLib1617695415.cV(this, timestamp, token, 177);
    }
}
