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

/**
 * One static receiver and one static callback list are shared by every caller.
 */
public class NetWorkStatusMonitor {

    private static NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();

    private static List<OnNetWorkStatusCallback> callbacks = new ArrayList<>(4);

    private NetWorkStatusMonitor() {
    }

    public static NetWorkStatusMonitor getInstance() {
        return Holder.getInstance();
    }

    /**
     * Each call registers the same receiver again and appends the callback. This class never
     * removes callbacks, and a callback added twice is notified twice.
     */
    public void registerCallback(Context context, OnNetWorkStatusCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        callbacks.add(callback);
    }

    /**
     * The instance is created when Holder is first loaded, and class initialisation makes that
     * thread-safe.
     */
    private static class Holder {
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
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            String action = intent.getAction();
            // Only connectivity broadcasts notify callbacks; the Wi-Fi actions are received but
            // ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 状态值：2 表示移动网络，1 表示 WiFi
                if (mobileInfo != null && mobileInfo.isConnected()) {
                    // Both mobile and WiFi can be reported for one broadcast, mobile first. A lost
                    // connection is never reported. Callbacks run on the thread that delivers
                    // onReceive.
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
