/*
 * Styles a ToggleButton for a given context by passing both to JniLib1617695415.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.widget.ToggleButton;

import com.bangcle.andJni.JniLib1617695415;

public class ToggleUtil {
	public ToggleUtil() {
		JniLib1617695415.cV(this, 365);
	}

	public static void setStyle(final Context mContext, ToggleButton toggle){
		JniLib1617695415.cV(mContext, toggle, 366);
	}
}
