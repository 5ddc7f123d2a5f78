/*
 * Adds query parameters to a URL and keeps any fragment at the end.
 */
package com.syritra.library.starpay.util;

import android.text.TextUtils;

public final class ImageUrls {

    private ImageUrls() {
    }

    /**
     * Appends query parameters ("a=1&b=2") to an image URL, before any "#fragment", with "?" or
     * "&" as the URL needs.
     */
    public static String appendParams(String url, String params) {
        // A null or empty url or params returns url unchanged, null included.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // For example, "a.jpg#f" with "w=1" gives "a.jpg?w=1#f", and "a.jpg?x=2" gives
        // "a.jpg?x=2&w=1". A url ending in "?" or "&" gets no extra separator.
        String separator = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + separator + params + fragment;
    }
}
