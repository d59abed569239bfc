/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: rounding for display
 * (amounts to 2 places, ratings to 1). */
package com.xu.xbase.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /** An amount with two decimals, e.g. 12.5 → "12.50". */
    public static String getDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A rating rounded to one decimal, e.g. 4.26 → 4.3. */
    public static float getDecimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return 0f;
        }
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
    }
}
