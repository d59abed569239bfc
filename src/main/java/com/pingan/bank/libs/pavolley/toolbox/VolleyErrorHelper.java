/*
 * Turns an error object into a message for display. Network errors and unrecognised objects get a
 * fixed note. Auth, server and timeout errors are resolved from the HTTP status and response body.
 */
package com.pingan.bank.libs.pavolley.toolbox;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.bank.libs.volley.AuthFailureError;
import com.pingan.bank.libs.volley.NetworkError;
import com.pingan.bank.libs.volley.NetworkResponse;
import com.pingan.bank.libs.volley.NoConnectionError;
import com.pingan.bank.libs.volley.ServerError;
import com.pingan.bank.libs.volley.TimeoutError;
import com.pingan.bank.libs.volley.VolleyError;

import java.util.Map;

public class VolleyErrorHelper {

	/**
	 * Returns appropriate message which is to be displayed to the user against
	 * the specified error object.
	 */
	public static String getMessage(Object error, Context context) {
		// Network checks run first, so an error matching both groups gets the fixed note.
		if (isNetworkProblem(error)) {
			return Constants.ERROR_INFO_NOTE;
		} else if (isServerProblem(error)) {
			return handleServerError(error, context);
		}
		return Constants.ERROR_INFO_NOTE;
	}

	/**
	 * 通过抛出的错误进行服务端错误的判断
	 */
	private static String handleServerError(Object err, Context context) {
		// getMessage calls this only after isServerProblem matched one of its three error types.
		VolleyError error = (VolleyError) err;
		NetworkResponse response = error.networkResponse;
		// When the error carries no response, the error's own message is returned instead.
		if (response != null) {
			switch (response.statusCode) {
			case 404:
			case 422:
			case 401:
				// For 404, 422 and 401, a body such as {"error":"Bad token"} yields "Bad token".
				// The body is decoded with the platform default charset.
				try {
					// server might return error like this
					// { "error": "Some error occured" }
					// Use "Gson" to parse the result
					Map<String, String> result = new Gson().fromJson(
							new String(response.data),
							new TypeToken<Map<String, String>>() {
							}.getType());

					if (result != null && result.containsKey("error")) {
						return result.get("error");
					}
					// invalid request
					return error.getMessage();
				} catch (Exception e) {
					// A body that is not a flat string map returns the parser's exception message.
					return e.getMessage();
				}

			default:
				// Any other status, e.g. 500, yields the note followed by "-500".
				return Constants.ERROR_INFO_NOTE+"-"+response.statusCode;
			}
		}
		return error.getMessage();
	}

	/**
	 * 通过错误类判断是否是网络中断
	 */
	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError)
				|| (error instanceof NoConnectionError);
	}

	/**
	 * 通过错误类判断是否是服务端错误
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof AuthFailureError)
				|| (error instanceof ServerError)
				|| (error instanceof TimeoutError);
	}
}
