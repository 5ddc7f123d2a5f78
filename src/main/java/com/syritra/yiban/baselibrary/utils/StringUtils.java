/*
 * Pulls the src value of each img tag out of an HTML string in document order, and returns an
 * empty array for null input or when nothing matches.
 */
package com.syritra.yiban.baselibrary.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The image addresses of an HTML text.
 */
public class StringUtils {

    /**
     * The lazy [^>]*? stops at the first src inside the tag, and the value must be quoted, so <IMG
     * SRC='a.png'> gives a.png while an unquoted src is skipped.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]",
            Pattern.CASE_INSENSITIVE);

    private StringUtils() {
    }

    public static String[] splitUrls(String html) {
        List<String> urls = new ArrayList<>();
        if (html == null) {
            return new String[0];
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls.toArray(new String[0]);
    }
}
