/*
 * Forwards connectivity changes to registered callbacks through one shared receiver. Callbacks are
 * kept in a static list. The receiver is registered on the application context with the first
 * callback and unregistered with the last, so each registerCallback should be matched by one
 * unregisterCallback. On a connectivity broadcast, a connected mobile network reports 2 and a
 * connected Wi-Fi network reports 1, in that order when both are up. Nothing is reported when
 * neither is up.
 */
package com.syritra.yiban.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class NetWorkStatusMonitor {

    private static NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();

    /**
     * Shared by all callers; whether it is empty decides when the receiver is registered or
     * unregistered.
     */
    private static List<OnNetWorkStatusCallback> callbacks = new ArrayList<>(4);

    private NetWorkStatusMonitor() {
    }

    public static NetWorkStatusMonitor getInstance() {
        return Holder.getInstance();
    }

    /**
     * The first call registers the receiver on the application context, and each call appends
     * the callback. A callback added twice is notified twice.
     */
    public void registerCallback(Context context, OnNetWorkStatusCallback callback) {
        // The two Wi-Fi actions also wake the receiver, but only CONNECTIVITY_ACTION reaches the
        // callbacks in onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (callbacks.isEmpty()) {
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
        callbacks.add(callback);
    }

    /**
     * Removes one registration of the callback; the receiver is unregistered with the last one.
     */
    public void unregisterCallback(Context context, OnNetWorkStatusCallback callback) {
        if (callbacks.remove(callback) && callbacks.isEmpty()) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }

    private static class Holder {
        /**
         * Created when getInstance first touches Holder, which gives lazy creation that relies on
         * class initialization rather than explicit locking.
         */
        private static NetWorkStatusMonitor instance = new NetWorkStatusMonitor();

        public static NetWorkStatusMonitor getInstance() {
            return instance;
        }
    }

    public static class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Either lookup may return null when the device lacks that network type; both are
            // checked below.
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 状态值：2 表示移动网络，1 表示 WiFi
                if (mobileInfo != null && mobileInfo.isConnected()) {
                    for (OnNetWorkStatusCallback callback : callbacks) {
                        callback.onChange(2);
                    }
                }
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    for (OnNetWorkStatusCallback callback : callbacks) {
                        callback.onChange(1);
                    }
                }
            }
        }
    }

    public interface OnNetWorkStatusCallback {
        void onChange(int networkStatus);
    }
}
