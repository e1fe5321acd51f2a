/*
 * Small static string helpers; the class cannot be instantiated.
 */
package com.peltabex.mediation.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        // The null check comes first so isEmpty is never called on null.
        return value == null || value.isEmpty();
    }

    /**
     * Joins the values with the separator between them, so {3, 7} with "," gives "3,7".
     */
    public static String join(int[] values, String separator) {
        // An empty array gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
