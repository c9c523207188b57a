// Stand-in for BDF's ArrayUtil, which can't be had.
package com.melnelor.bdf.util.base;

public final class ArrayUtil {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
