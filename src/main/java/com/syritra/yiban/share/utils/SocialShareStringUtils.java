/*
 * Shortens text used in share titles and descriptions.
 */
package com.syritra.yiban.share.utils;

public class SocialShareStringUtils {

    private static final String TAG = "SocialShareStringUtils";

    /**
     * 省略号
     *
     * @param string
     * @param maxEms
     * @return
     */
    public static String ellipsize(String string, int maxEms) {

        if (string == null || string.equals("")) {
            return string;
        }

        // Length counts UTF-16 chars. With maxEms 28, a 30-char string keeps 28 chars and gains "
        // ...", 32 in all. Null and empty strings pass through unchanged.
        if (string.length() > maxEms) {
            string = string.substring(0, maxEms) + " ..." ;
        }
        return string;
    }
}
