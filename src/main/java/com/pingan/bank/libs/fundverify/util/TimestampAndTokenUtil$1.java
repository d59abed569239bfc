/*
 * A Volley success listener that holds a token flag, a context and a TimeastampAndTokenBack
 * callback. Its constructor and its handling of the JSON string response pass their arguments to
 * JniLib1617695415.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.volley.Response;

final class TimestampAndTokenUtil$1 implements Response.Listener<String> {
	TimestampAndTokenUtil.TimeastampAndTokenBack val$back;
	Context val$mContext;
	boolean val$withToken;

	TimestampAndTokenUtil$1(boolean withToken, Context mContext, TimestampAndTokenUtil.TimeastampAndTokenBack back) {
		JniLib1617695415.cV(this, withToken, mContext, back, 356);
	}

	@Override
	public void onResponse(String jsonStr) {
		JniLib1617695415.cV(this, jsonStr, 355);
	}
}
