/*
 * String request that PAFundVerify.start builds with method 1 and the KH0007.do URL. The
 * constructor passes the method, URL and listeners on to StringRequest and keeps the verifier in
 * this$0.
 */
package com.pingan.bank.libs.fundverify;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.util.Map;

class PAFundVerify$3 extends StringRequest {
   final PAFundVerify this$0;

   PAFundVerify$3(PAFundVerify verify, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
      super(method, url, listener, errorListener);
      this.this$0 = verify;
   }

   @Override
   protected Map<String, String> getParams() throws AuthFailureError {
      // The whole form body comes from native code; its return value is cast to Map unchecked, so
      // any other kind of object fails here with a ClassCastException.
      return (Map) JniLib1617695415.cL(this, 54);
   }
}
