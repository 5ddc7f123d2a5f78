/*
 * Reads connectivity state from a ConnectivityManager and a TelephonyManager obtained through a
 * Context. isNetworkConnected and isNetworkAvailable scan every network the system reports, while
 * getActiveNetworkType looks only at the active one. getNetWorkType turns that type into a label
 * and asks TelephonyManager for the mobile generation. In these checks a null context yields
 * false, -1 or UN_KNOWN.
 */
package com.syritra.yiban.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络工具类
 */
public class NetworkUtils {

    public static ConnectivityManager getConnectivityManager(Context context){
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    public static TelephonyManager getTelephonyManager(Context context){
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 检查网络是否正在运行
     *
     * @return true: 网络正在运行<br>false：网络不太好，正在努力抢救
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any reported network is connected; a null array, or none
        // connected, gives false.
        if (context != null) {
            NetworkInfo networkInfos[] = getConnectivityManager(context).getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo ni : networkInfos) {
                    if (ni.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查网络是否可用
     *
     * @return true: 可用<br>false：不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Available means the network could be used, which is weaker than connected; any one
        // network suffices.
        if (context != null) {
            NetworkInfo networkInfos[] = getConnectivityManager(context).getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo ni : networkInfos) {
                    if (ni.isAvailable()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int getActiveNetworkType(Context context) {
        if (context != null) {
            NetworkInfo localNetworkInfo = getConnectivityManager(context).getActiveNetworkInfo();
            // -1 covers a null context, no active network, and an active network that is not
            // available; otherwise a ConnectivityManager TYPE_ constant comes back.
            if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) {
                return localNetworkInfo.getType();
            }
        }
        return -1;
    }

    public enum NetType {
        wifi,
        CMNET,
        CMWAP,
        noneNet,
    }

    /**
     * Each constant carries a display label in value, e.g. NET_4_G holds "4G".
     */
    public enum NetWorkType {
        UN_KNOWN("UNKNOWN"), WIFI("WiFi"), NET_2_G("2G"),
        NET_3_G("3G"), NET_4_G("4G");
        public String value;

        NetWorkType(String value) {
            this.value = value;

        }

    }

    public static NetWorkType getNetWorkType(Context context) {
        int type = getActiveNetworkType(context);
        NetWorkType result;
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_MMS:
                // Reached only with a non-null context, because a null one makes the type -1. The
                // telephony network type picks the generation, and any unlisted type falls to
                // UN_KNOWN.
                switch (getTelephonyManager(context).getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        //2G网络
                        result = NetWorkType.NET_2_G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        //3G网络
                        result = NetWorkType.NET_3_G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        //4G网络
                        result = NetWorkType.NET_4_G;
                        break;
                    default:
                        result = NetWorkType.UN_KNOWN;
                        break;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
                result = NetWorkType.WIFI;
                break;
            default:
                // Ethernet, Bluetooth and the -1 no-network value all map to UN_KNOWN.
                result = NetWorkType.UN_KNOWN;
                break;
        }

        return result;
    }

}
