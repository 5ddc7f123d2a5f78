/*
 * Null-safe check that is true only for a string with at least one character.
 */
package com.syritra.yiban.album.lookpic;

public class StringUtils {
    public static boolean isNotEmpty(String input) {
        return input != null && input.length() > 0;
    }

}
