/*
 * Configures CEditText secure input fields for account entry and for the fund-verification trade
 * password, and checks whether a field passes basic validation, all by passing the field to
 * JniLib1617695415. Shared settings such as modes, the name sequence and the minimum length sit in
 * public static fields.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CEditTextAttrSet;

import com.bangcle.andJni.JniLib1617695415;

public class SAEditTextUtils {
	public static CEditTextAttrSet attrSet; // 声明全局变量

	/**
	 * This counter is public and static, so one value is shared by every caller in the process.
	 */
	public static int EditTextNameSeq = 0; // 键盘名字序列

	/**
	 * The mode strings are not final, so any code can reassign them for every user of this class.
	 */
	public static String Account_Mode = "100"; // 账号键盘
	public static String FundVerify_Mode = "101"; // 资金核验交易密码

	/**
	 * 验证长度，最短的长度
	 */
	public static short MIN_LENGTH = 6; // 密码或验证码最短长度

	public SAEditTextUtils() {
		JniLib1617695415.cV(this, 328);
	}

	/** 其他键盘 */
	protected void lololo(CEditText editText) {
		JniLib1617695415.cV(this, editText, 327);
	}

	/**
	 * @Description: 设置资金核验交易密码输入框
	 */
	public static CEditText initSAEditTextForFundVerify(CEditText editText){
		return (CEditText)JniLib1617695415.cL(editText, 332);
	}
	
	public static CEditText initSAEditTextForAccount(CEditText editText) {
		return (CEditText)JniLib1617695415.cL(editText,331);
	}

	/**
	 * 检查是否满足基本的验证
	 */
	public static boolean check(CEditText editText, Context context) {
		return JniLib1617695415.cZ(editText, context, 329);
	}

	/**
	 * 得到EditText 配置信息
	 */
	private static String getAttrSet() {
		return (String)JniLib1617695415.cL(330);
	}
}
