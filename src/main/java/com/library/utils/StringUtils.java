/*
 * A null-tolerant emptiness check and a masking helper built on it.
 */
package com.library.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Keeps the first character and masks the rest: "张三丰" becomes "张**"; null gives "". */
    public static String maskName(String name) {
        if (isEmpty(name)) return "";
        // A one-character name keeps that character and gains no mask.
        StringBuilder masked = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) masked.append('*');
        return masked.toString();
    }
}
