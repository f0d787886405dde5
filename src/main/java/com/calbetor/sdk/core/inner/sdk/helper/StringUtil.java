/*
 * Treats null and zero-length strings as empty; whitespace counts as content.
 */
package com.calbetor.sdk.core.inner.sdk.helper;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
