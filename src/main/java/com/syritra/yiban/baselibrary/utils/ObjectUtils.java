/*
 * Null-check helper whose private constructor throws, blocking instantiation even by reflection;
 * requireNonNull returns its argument for inline use.
 */
package com.syritra.yiban.baselibrary.utils;

public class ObjectUtils {
    private ObjectUtils() {
        throw new AssertionError();
    }

    public static <T> T requireNonNull(T object, String returnMessage) {
        if (object == null) {
            throw new NullPointerException(returnMessage);
        } else {
            return object;
        }
    }
}
