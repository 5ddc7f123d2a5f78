/*
 * Holds device and app details in static strings that HeaderInterceptor reads. init fills them all
 * at once, and until then each one stays an empty string.
 */
package com.syritra.yiban.logic;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.utils.AppUtils;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.utils.PhoneUtils;

import java.util.UUID;

public class AppInfo {
    public static String uuid = "";
    public static String imei = "";
    public static String version = "";
    public static String model = "";
    public static String os = "";
    public static String screenSize = "";

    public static void init(Context context) {
        uuid = loadUuid();
        imei = PhoneUtils.getDeviceUniqueId(context);
        AppInfo.version = AppUtils.getVersionName(context);
        AppInfo.model = PhoneUtils.getManufacturer() + "_" + PhoneUtils.getModel();
        AppInfo.os = PhoneUtils.getSystemVersion();
        Point point = PhoneUtils.getRealScreenSize(context);
        // Example: a real screen size of 1080 by 2340 gives 1080x2340.
        AppInfo.screenSize = point.x + "x" + point.y;
    }

    /**
     * Returns the UUID saved in preferences, or generates and saves a random one on first use, so
     * the value stays the same across launches.
     */
    private static String loadUuid() {
        String uuid = (String) SPUtils.get(null, AppApplication.getApp(), "UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.put(null, AppApplication.getApp(), "UUID", uuid);
        }
        return uuid;
    }
}
