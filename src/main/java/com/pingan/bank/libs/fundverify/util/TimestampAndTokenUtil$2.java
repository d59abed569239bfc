/*
 * A Volley error listener holding the same three values as TimestampAndTokenUtil$1, though its
 * constructor takes them in a different order. Both construction and onErrorResponse pass their
 * arguments to JniLib1617695415.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

final class TimestampAndTokenUtil$2 implements Response.ErrorListener {
	TimestampAndTokenUtil.TimeastampAndTokenBack val$back;
	Context val$mContext;
	boolean val$withToken;

	TimestampAndTokenUtil$2(Context mContext, boolean withToken, TimestampAndTokenUtil.TimeastampAndTokenBack back) {
		JniLib1617695415.cV(this, mContext, withToken, back, 358);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		JniLib1617695415.cV(this, error, 357);
	}
}
