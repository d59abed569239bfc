/*
 * Validates an 18-character identity number: pattern, then a real birth date from 1900 up to now,
 * then a weighted mod-11 check character.
 */
package com.lanvalor.ntocc_qingpishipper.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WCTool {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位身份证号：出生日期有效且校验位正确
     */
    public static boolean checkIdentityCode(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        // Uppercasing lets a lowercase x pass as the check character.
        String id = idNumber.trim().toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects values such as month 13 instead of rolling them over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits times its WEIGHTS entry is summed; sum % 11 indexes
        // CHECK_CODES, so remainder 2 requires 'X' last.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }
}
