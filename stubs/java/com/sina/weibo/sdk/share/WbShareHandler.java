/*
 * Stand-in for the Weibo SDK 4.x class com.sina.weibo.sdk.share.WbShareHandler (no registry serves
 * the SDK). As the SDK does, shareMessage opens the SDK's share page (the Weibo client when
 * installed, else the web share) for a result, with request code WB_SHARE_REQUEST; with clientOnly
 * and no client it does nothing. Neither the client nor the SDK's share activity exists on this
 * host, so no page opens: the share's outcome comes back as the activity result the SDK's page
 * would return, an intent whose "_weibo_resp_errcode" is 0 (success), 1 (cancel) or 2 (fail),
 * which doResultIntent turns into the WbShareCallback call.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public static final int WB_SHARE_REQUEST = 1;

    private static final String TAG = "WbShareHandler";
    private static final String SHARE_ACTIVITY = "com.sina.weibo.sdk.share.WbShareTransActivity";
    private static final String RESP_ERRCODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;
    private static final int ERR_FAIL = 2;

    private final Activity context;
    private boolean hasRegister;

    public WbShareHandler(Activity activity) {
        this.context = activity;
    }

    public boolean registerApp() {
        WbSdk.getAuthInfo();
        hasRegister = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!hasRegister) {
            return;
        }
        boolean installed = WbSdk.isWbInstall(context);
        if (!installed && clientOnly) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, SHARE_ACTIVITY);
        intent.putExtra("startFlag", 0);
        intent.putExtra("startActivity", context.getClass().getName());
        if (!installed) {
            intent.putExtra("gotoActivity", "com.sina.weibo.sdk.web.WeiboSdkWebActivity");
        }
        // Only the text goes into the intent; the SDK writes the whole message, image included,
        // into the request bundle.
        if (message != null && message.textObject != null) {
            intent.putExtra("_weibo_message_text", message.textObject.text);
        }
        try {
            context.startActivityForResult(intent, WB_SHARE_REQUEST);
        } catch (RuntimeException e) {
            Log.v(TAG, "weibo sdk error " + e);
        }
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (callback == null || data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        switch (extras.getInt(RESP_ERRCODE, -1)) {
            case ERR_OK:
                callback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            case ERR_FAIL:
                callback.onWbShareFail();
                break;
            default:
                break;
        }
    }
}
