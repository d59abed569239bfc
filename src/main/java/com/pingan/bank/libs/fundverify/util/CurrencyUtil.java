/*
 * Maps currency codes to Chinese display names in a static table filled once when the class loads.
 * getChinese looks up a code by passing it to JniLib1617695415.
 */
package com.pingan.bank.libs.fundverify.util;

import com.bangcle.andJni.JniLib1617695415;

import java.util.HashMap;

public class CurrencyUtil {
	/**
	 * Several codes share a display name; for example RMB and CNY both map to 人民币. The map is
	 * written only in the static block below.
	 */
	private static HashMap<String, String> currency = new HashMap<String, String>();
	static{
		currency.put("RMB", "人民币");
		currency.put("AUD", "澳大利亚元");
		currency.put("CAD", "加拿大元");
		currency.put("CHF", "瑞士法郎");
		currency.put("CNY", "人民币");
		currency.put("EUR", "欧元");
		currency.put("DBC", "人民币/美元");
		currency.put("DEM", "德国马克");
		currency.put("FRF", "法国法郎");
		currency.put("ITL", "意大利里拉");
		currency.put("XXX", "多币种");
		currency.put("GBP", "英镑");
		currency.put("HKD", "港币");
		currency.put("JPY", "日元");
		currency.put("NZD", "新西兰元");
		currency.put("SEK", "瑞典克郎");
		currency.put("SGD", "新加坡元");
		currency.put("USD", "美元");
	}

	public CurrencyUtil() {
		JniLib1617695415.cV(this, 298);
	}
	
	public static String getChinese(String currencyCode){
		// The returned object is cast to String, so any other type throws ClassCastException.
		return (String) JniLib1617695415.cL(currencyCode, 299);
	}
	
}
