/*
 * Stand-in for the JPush class cn.jpush.android.service.JPushMessageReceiver (no registry serves
 * JPush, and its push service is native code). Nothing is pushed by itself here; a message is
 * handed to the receiver as the push service would, as a broadcast with JPush's action and extras
 * names, and onReceive calls the matching callback:
 *   cn.jpush.android.intent.REGISTRATION (cn.jpush.android.REGISTRATION_ID) -> onRegister
 *   cn.jpush.android.intent.CONNECTION (cn.jpush.android.CONNECTION_CHANGE) -> onConnected
 *   cn.jpush.android.intent.MESSAGE_RECEIVED (MSG_ID, TITLE, MESSAGE, CONTENT_TYPE, EXTRA) -> onMessage
 *   cn.jpush.android.intent.NOTIFICATION_RECEIVED (MSG_ID, NOTIFICATION_ID,
 *       NOTIFICATION_CONTENT_TITLE, ALERT, EXTRA) -> onNotifyMessageArrived
 *   cn.jpush.android.intent.NOTIFICATION_OPENED (the same extras) -> onNotifyMessageOpened
 *   cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION -> onMultiActionClicked
 * (every extra name is prefixed with "cn.jpush.android.").
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    private static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    private static final String EXTRA = "cn.jpush.android.";

    /**
     * An action not listed is ignored, and no branch reaches onNotifyMessageDismiss or
     * onCommandResult, unlike JPush, which also delivers dismissed notifications and command
     * results to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_REGISTRATION_ID.equals(action)) {
            onRegister(context, intent.getStringExtra(EXTRA + "REGISTRATION_ID"));
        } else if (ACTION_CONNECTION_CHANGE.equals(action)) {
            onConnected(context, intent.getBooleanExtra(EXTRA + "CONNECTION_CHANGE", false));
        } else if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.messageId = intent.getStringExtra(EXTRA + "MSG_ID");
            message.title = intent.getStringExtra(EXTRA + "TITLE");
            message.message = intent.getStringExtra(EXTRA + "MESSAGE");
            message.contentType = intent.getStringExtra(EXTRA + "CONTENT_TYPE");
            message.extra = intent.getStringExtra(EXTRA + "EXTRA");
            onMessage(context, message);
        } else if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onNotifyMessageArrived(context, notificationOf(intent));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, notificationOf(intent));
        } else if (ACTION_NOTIFICATION_CLICK_ACTION.equals(action)) {
            onMultiActionClicked(context, intent);
        }
    }

    private static NotificationMessage notificationOf(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(EXTRA + "MSG_ID");
        message.notificationId = intent.getIntExtra(EXTRA + "NOTIFICATION_ID", 0);
        message.notificationTitle = intent.getStringExtra(EXTRA + "NOTIFICATION_CONTENT_TITLE");
        message.notificationContent = intent.getStringExtra(EXTRA + "ALERT");
        message.notificationExtras = intent.getStringExtra(EXTRA + "EXTRA");
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
