/*
 * Checks that a password is non-null, at least eight characters long, and has at least one ASCII
 * letter and one digit.
 */
package com.lanvalor.ntocc_qingpishipper.x_base;

public class WCUtils {

    /**
     * 密码规则：包含字母和数字，不少于 8 位
     */
    public static boolean isPasswordVerification(String password) {
        return password != null && password.length() >= 8
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }
}
