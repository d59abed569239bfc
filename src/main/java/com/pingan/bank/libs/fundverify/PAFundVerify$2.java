/*
 * Error listener paired with the PAFundVerify$1 success listener. It gets the verifier, the
 * callback and the activity, and both its constructor and onErrorResponse forward their arguments
 * to native code selected by an index.
 */
package com.pingan.bank.libs.fundverify;

import android.app.Activity;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

class PAFundVerify$2 implements Response.ErrorListener {
   FundVerifyBack val$mBack;
   Activity val$mContext;
   PAFundVerify this$0;

   PAFundVerify$2(PAFundVerify verify, FundVerifyBack back, Activity activity) {
      JniLib1617695415.cV(this, verify, back, activity, 33);
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      JniLib1617695415.cV(this, error, 32);
   }
}
