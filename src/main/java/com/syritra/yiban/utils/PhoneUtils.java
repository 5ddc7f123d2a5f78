/*
 * Reads device facts from system services and Build: an identifier, OS release, model, maker and
 * screen sizes. getScreenWidth reports the width in the app's current resources. getRealScreenSize
 * asks the window manager for the full physical display, including the space used by system bars.
 */
package com.syritra.yiban.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Description： 手机品牌型号工具类
 */
public class PhoneUtils {

    /**
     * 获取 设备唯一标识符
     *
     * @return deviceUniqueId
     */
    public static String getDeviceUniqueId(Context context) {
        // Starts empty, so the method returns "" when both attempts below throw.
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo info = wifi.getConnectionInfo();
            // Joins the telephony device ID and the Wi-Fi MAC. If either call throws, such as a
            // SecurityException without permission, the catch retries with the device ID alone.
            deviceId = tm.getDeviceId() + info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                deviceId = tm.getDeviceId();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return deviceId;
    }

    /**
     * 系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取物理屏幕尺寸
     *
     * @return 返回物理屏幕尺寸，x为宽，y为高
     */
    public static Point getRealScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the whole display without subtracting system decorations, unlike
        // the resources' display metrics.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int width;
        int height;
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        return new Point(width, height);
    }
}
