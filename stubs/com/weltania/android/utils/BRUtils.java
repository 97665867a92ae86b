/*
 * Stand-in for the WeltaNia aggregation SDK: number parsing for its fields.
 */
package com.weltania.android.utils;

public class BRUtils {
    /**
     * 0 when the text is not a whole number.
     */
    public static int fmtInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
