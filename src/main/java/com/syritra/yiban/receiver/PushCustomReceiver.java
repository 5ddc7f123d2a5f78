/*
 * Logs push-SDK broadcasts by action and acts on only one of them. A registration broadcast stores
 * the id in AppApplication.registrationId and hands it to PushModelManager, which uploads it only
 * for a logged-in user. Every other recognised action, and any unrecognised one, is just logged.
 * bundleToString renders the extras for the first log line, and any exception anywhere in
 * onReceive is caught and discarded, so the receiver returns normally.
 */
package com.syritra.yiban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.push.PushModelManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送广播接收
 */
public class PushCustomReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // If the intent carries no extras, bundle is null and bundleToString throws on it; the
            // catch below then ends processing before any action branch runs.
            QCLog.debug("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            // 注册
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                QCLog.debug("[PushCustomReceiver] 接收Registration Id : " + regId);
                // send the Registration Id to your server...
                AppApplication.registrationId = regId;
                // The id is stored on the application just above this call, so it is kept even
                // when reportRegistrationId skips the upload for a logged-out user.
                PushModelManager.getInstance().reportRegistrationId(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                QCLog.debug("[PushCustomReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                QCLog.debug("[PushCustomReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                QCLog.debug("[PushCustomReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                QCLog.debug("[PushCustomReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                QCLog.debug("[PushCustomReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // An absent extra reads as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                QCLog.warn("[PushCustomReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                QCLog.debug("[PushCustomReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds one newline-prefixed line per extra. The notification id and connection flag use
     * typed getters. The EXTRA string is parsed as JSON and yields one line per top-level field;
     * for example, {"a":"1","b":2} gives "key:cn.jpush.android.EXTRA, value: [a - 1]" and "... [b
     * - 2]". An empty EXTRA is skipped with an info log, and unparseable JSON logs an error and
     * adds no line.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    QCLog.info("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    QCLog.error("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
