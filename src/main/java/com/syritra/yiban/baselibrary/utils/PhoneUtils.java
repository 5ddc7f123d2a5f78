/*
 * Static checks; the screen width is the same reading DensityUtils.getScreenWidth returns.
 */
package com.syritra.yiban.baselibrary.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Mainland mobile numbers and the screen width.
 */
public class PhoneUtils {

    /**
     * Anchored at both ends and used with matches(), so "13812345678" passes while "12812345678",
     * a space or a twelfth digit fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtils() {
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
