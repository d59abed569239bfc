/*
 * Holds the body for the SMS-code check; BindCardValidationActivity fills it with the stored PCode
 * and the entered code, then serializes it to JSON with Gson.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

public class BindPayCheckCorpBean {
    /**
     * code : xxxxx
     * messageCheckCode : 257840
     */

    private String code;
    /**
     * Set only after the caller confirms that the code is exactly six characters.
     */
    private String messageCheckCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessageCheckCode() {
        return messageCheckCode;
    }

    public void setMessageCheckCode(String messageCheckCode) {
        this.messageCheckCode = messageCheckCode;
    }
}
