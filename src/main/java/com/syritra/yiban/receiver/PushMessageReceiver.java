/*
 * Receives the push SDK's callbacks, most of which only write the delivered object to the log at
 * error level. A tapped notification is the one case that acts. Its extras JSON supplies an id,
 * which is reported as opened through PushModelManager, and a jumpLink. openJumpLink routes that
 * link into the running UI via Navigator, or, when no activity is counted, into a fresh launch of
 * the app that carries the link as an extra. Notification action buttons are told apart by an
 * action extra, but each branch only logs.
 */
package com.syritra.yiban.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.push.PushModelManager;
import com.syritra.yiban.utils.Navigator;

import org.json.JSONObject;

/**
 * 推送回调
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * 自定义消息回调
     *
     * @param context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        QCLog.error("[onMessage] " + customMessage);
    }

    /**
     * 通知被点击打开的回调
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        QCLog.error("[onNotifyMessageOpened] " + notificationMessage);
        try {
            String json = notificationMessage.notificationExtras;
            // A null or malformed extras string throws here; the catch below then skips both the
            // report and the navigation.
            JSONObject object = new JSONObject(json);
            // optString returns an empty string for an absent key, so link and pushID are never
            // null below.
            String link = object.optString("jumpLink");
            String pushID = object.optString("id");
            if (!TextUtils.isEmpty(pushID)) {
                // 上报消息打开(已读)
                PushModelManager.getInstance().reportMessageOpened(pushID);
            }
            // Navigation runs whether or not an id was present.
            openJumpLink(context, pushID, link);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openJumpLink(Context context, String id, String link) {
        // The condition compares two equal constants, so the package is always
        // com.syritra.yiban.
        String packageName = "production".equals("production") ?
                "com.syritra.yiban" : "com.syritra.yiban.test";
        //在程序至少有一个页面打开的情况下，实现点通知跳转
        if (AppApplication.getActivityCount() > 0) {
            // With the app already showing pages, an empty link leaves the current screen as it
            // is.
            if (!TextUtils.isEmpty(link)) {
                Navigator.openUrl(ActivityManager.getInstance().getResumedActivity(), link);
            }
        } else {
            //通过包名获取此APP的启动Intent
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP, when
            // the target activity is already in the task, clears the activities above it.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The link, possibly empty, travels under the same key name used in the push extras.
            launchIntent.putExtra("jumpLink", link);
            context.startActivity(launchIntent);
        }
    }

    /**
     * 通知点击动作回调
     *
     * @param context
     * @param intent
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        QCLog.error("[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。

        if (nActionExtra == null) {
            QCLog.debug("ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only these three extras are recognised, and any other value logs as undefined; no branch
        // takes further action.
        if (nActionExtra.equals("my_extra1")) {
            QCLog.error("[onMultiActionClicked] 用户点击通知栏按钮一");


        } else if (nActionExtra.equals("my_extra2")) {
            QCLog.error("[onMultiActionClicked] 用户点击通知栏按钮二");


        } else if (nActionExtra.equals("my_extra3")) {
            QCLog.error("[onMultiActionClicked] 用户点击通知栏按钮三");


        } else {
            QCLog.error("[onMultiActionClicked] 用户点击通知栏按钮未定义");

        }
    }

    /**
     * 收到通知的回调
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        QCLog.error("[onNotifyMessageArrived] " + notificationMessage);
    }

    /**
     * 通知删除的回调
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        QCLog.error("[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * 注册回调
     *
     * @param context
     * @param s
     */
    @Override
    public void onRegister(Context context, String s) {
        // In this class the registration id is only logged; passing it to PushModelManager happens
        // in PushCustomReceiver.
        QCLog.error("[onRegister] " + s);

    }

    /**
     * 连接状态变化回调
     *
     * @param context
     * @param b
     */
    @Override
    public void onConnected(Context context, boolean b) {
        QCLog.error("[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        QCLog.error("[onCommandResult] " + cmdMessage);
    }
}
