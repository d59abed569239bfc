/*
 * Fetches a timestamp and optionally a token through Volley, with results reported through a
 * TimeastampAndTokenBack callback. getTimestampRandom passes its context, callback and token flag
 * to JniLib1617695415. getToken builds a StringRequest whose success and error listeners capture
 * the context, callback and timestamp values, then queues it with PAVolley. access$000 lets other
 * classes in the package reach the private getToken.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import com.bangcle.andJni.JniLib1617695415;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

public class TimestampAndTokenUtil {
	/**
	 * The two-argument method receives an appid and a token; the one-argument method receives only
	 * a timestamp.
	 */
	public interface TimeastampAndTokenBack {
		public void gotTimestamp(String appid,String token);
		void gotTimestamp(String timestamp);
	}

	// 供回调监听类调用私有的 getToken
	static void access$000(Context mContext, TimeastampAndTokenBack back, String[] timestamp) {
		getToken(mContext, back, timestamp);
	}

	public TimestampAndTokenUtil() {
		JniLib1617695415.cV(this, 363);
	}

	/**
	 * 获取时间戳随机数
	 */
	public static void getTimestampRandom(final Context mContext,final TimeastampAndTokenBack back, final boolean withToken) {
		JniLib1617695415.cV(mContext, back, withToken, 364);
	}

	private static void getToken(final Context mContext,final TimeastampAndTokenBack back, final String... timestamp){
		// Both checks run before a request is built, so a missing callback or context fails on the
		// calling thread instead of later inside a listener.
		if (back == null) {
			throw new IllegalArgumentException("No Back for Timaestamp!!!");
		}
		if (mContext == null) {
			throw new IllegalArgumentException("Context for Timaestamp is NULL!!!");
		}
		StringRequest request = new StringRequest(1, "", new Response.Listener<String>() {
			{
				JniLib1617695415.cV(this, timestamp, back, mContext, 360);
			}

			@Override
			public void onResponse(String jsonStr) {
				JniLib1617695415.cV(this, jsonStr, 359);
			}
		}, new Response.ErrorListener() {
			{
				JniLib1617695415.cV(this, mContext, timestamp, back, 362);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				JniLib1617695415.cV(this, error, 361);
			}
		});
		// The request is only queued, so getToken returns before either listener runs and the
		// callback fires later.
		PAVolley.addToRequestQueue(request);
	}

}
