/*
 * Success listener for the request that PAFundVerify.start builds. Its constructor gets the
 * verifier and the start call's activity, callback, request data and type, and both it and
 * onResponse pass their arguments straight to native code selected by an index.
 */
package com.pingan.bank.libs.fundverify;

import android.app.Activity;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.fundverify.model.SerializableData;
import com.pingan.bank.libs.volley.Response;

class PAFundVerify$1 implements Response.Listener<String> {
   Activity val$mContext;
   FundVerifyBack val$mBack;
   SerializableData val$mData;
   PAFundVerify this$0;
   int val$type;

   PAFundVerify$1(PAFundVerify verify, Activity activity, FundVerifyBack back, SerializableData data, int type) {
      JniLib1617695415.cV(this, verify, activity, back, data, type, 31);
   }

   @Override
   public void onResponse(String result) {
      JniLib1617695415.cV(this, result, 30);
   }
}
