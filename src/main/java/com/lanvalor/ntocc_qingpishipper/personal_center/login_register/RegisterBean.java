/*
 * Marks a registration response that keeps no fields, so nothing from the response body is
 * retained.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.login_register;

public class RegisterBean {
}
