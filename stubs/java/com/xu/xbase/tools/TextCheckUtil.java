/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: input checks. */
package com.xu.xbase.tools;

public class TextCheckUtil {

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
