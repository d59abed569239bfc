/*
 * Formats a TextView according to a separation count by passing both to JniLib1617695415.
 */
package com.pingan.bank.libs.fundverify.util;

import android.widget.TextView;

import com.bangcle.andJni.JniLib1617695415;

public class TextUtil {

	public TextUtil() {
		JniLib1617695415.cV(this, 353);
	}

	public static void format(TextView textView, int separationCount){
		JniLib1617695415.cV(textView, separationCount, 354);
	}
}
