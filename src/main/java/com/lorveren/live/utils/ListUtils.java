/*
 * Null-tolerant emptiness checks: a null collection or array counts as empty, so isNotEmpty(null)
 * returns false, and isEmpty(new int[0]) returns true.
 */
package com.lorveren.live.utils;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
