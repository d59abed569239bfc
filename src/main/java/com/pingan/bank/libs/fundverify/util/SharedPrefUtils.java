/*
 * Holds a SharedPreferences object and offers typed getters with defaults and typed setters for
 * boolean, float, int, long and String. The constructor takes a context and a key, and it and
 * every accessor pass their arguments to JniLib1617695415. getSp hands out the held preferences
 * object directly.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bangcle.andJni.JniLib1617695415;

public class SharedPrefUtils {
	/**
	 * getSp returns this object as is, so callers can read or edit the same preferences without
	 * these helpers.
	 */
	private SharedPreferences sp;

	public SharedPreferences getSp() {
		return sp;
	}

	public SharedPrefUtils(Context context, String key){
		JniLib1617695415.cV(this, context, key, 343);
	}

	public boolean getBoolean(String key, boolean defValue){
		return JniLib1617695415.cZ(this, key, defValue, 333);
	}

	public float getFloat(String key, float defValue){
		return JniLib1617695415.cF(this, key, defValue, 334);
	}

	public int getInt(String key, int defValue){
		return JniLib1617695415.cI(this, key, defValue, 335);
	}

	public long getLong(String key, long defValue){
		return JniLib1617695415.cJ(this, key, defValue, 336);
	}

	public String getString(String key, String defValue){
		return (String) JniLib1617695415.cL(this, key, defValue, 337);
	}

	public void putBoolean(String key, boolean value){
		JniLib1617695415.cV(this, key, value, 338);
	}

	public void putFloat(String key, float value){
		JniLib1617695415.cV(this, key, value, 339);
	}

	public void putInt(String key, int value){
		JniLib1617695415.cV(this, key, value, 340);
	}

	public void putLong(String key, long value){
		JniLib1617695415.cV(this, key, value, 341);
	}

	public void putString(String key, String value){
		JniLib1617695415.cV(this, key, value, 342);
	}
}
