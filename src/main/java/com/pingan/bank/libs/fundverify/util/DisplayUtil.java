package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import com.bangcle.andJni.JniLib1617695415;

public class DisplayUtil {
	public DisplayUtil() {
		JniLib1617695415.cV(this, 300);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		return JniLib1617695415.cI(context, dpValue, 301);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		return JniLib1617695415.cI(context, pxValue, 302);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		return JniLib1617695415.cI(context,pxValue,303);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int sp2px(Context context, float spValue) {
		return JniLib1617695415.cI(context,spValue,304);
	}
}
