// Stand-in for BDF's StringUtil, which can't be had.
package com.melnelor.bdf.util.base;

public final class StringUtil {

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }
}
