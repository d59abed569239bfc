/*
 * Holds the message shown to users when a network request fails.
 */
package com.pingan.bank.libs.pavolley.toolbox;

public class Constants {

	/**
	 * 网络请求失败时给用户的提示
	 */
	public static final String ERROR_INFO_NOTE = "网络连接异常，请稍后重试";

}
