/*
 * Checks a bank card number with the Luhn sum, returning "true" or a message naming the failure.
 */
package com.lanvalor.ntocc_qingpishipper.tool;

/**
 * 银行卡号校验（Luhn）
 */
public class yinhang {

    /**
     * 卡号有效时返回 "true"，否则返回原因
     */
    public static String luhmCheck(String cardNo) {
        if (cardNo == null || cardNo.trim().isEmpty()) {
            return "请输入银行卡号";
        }
        // Only spaces are stripped; other separators fail the digits-only test.
        String no = cardNo.replace(" ", "");
        if (!no.matches("\\d+")) {
            return "银行卡号只能是数字";
        }
        if (no.length() < 15 || no.length() > 19) {
            return "银行卡号长度应为15到19位";
        }
        int sum = 0;
        boolean twice = false;
        // From the right, every second digit is doubled and reduced by 9 when over 9; 7 doubles to
        // 14 and counts as 5.
        for (int i = no.length() - 1; i >= 0; i--) {
            int d = no.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0 ? "true" : "银行卡号校验不通过";
    }
}
