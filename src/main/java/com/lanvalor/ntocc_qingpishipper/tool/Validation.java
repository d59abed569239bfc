/*
 * Checks a trimmed phone string is 1, then 3 to 9, then nine digits; null fails.
 */
package com.lanvalor.ntocc_qingpishipper.tool;

public class Validation {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.trim().matches("1[3-9]\\d{9}");
    }
}
