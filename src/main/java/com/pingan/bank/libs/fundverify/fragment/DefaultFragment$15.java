/*
 * Receives results from TimestampAndTokenUtil for DefaultFragment through two gotTimestamp
 * overloads, one with only the timestamp and one that also carries a token; each passes its
 * arguments and a distinct integer to JniLib1617695415.cV.
 */
package com.pingan.bank.libs.fundverify.fragment;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.util.TimestampAndTokenUtil;

class DefaultFragment$15 implements TimestampAndTokenUtil.TimeastampAndTokenBack {
    DefaultFragment this$0;

    DefaultFragment$15(DefaultFragment this$0) {
        JniLib1617695415.cV(this, this$0, Integer.valueOf(71));
    }

    public void gotTimestamp(String timestampStr, final String token) {
        JniLib1617695415.cV(this, timestampStr, token, Integer.valueOf(70));
    }

    public void gotTimestamp(String timestampStr) {
        JniLib1617695415.cV(this, timestampStr, Integer.valueOf(69));
    }
}
