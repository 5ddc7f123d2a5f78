/*
 * Forwards push-related events to the server through one shared PushPresent, held by a lazily
 * created process-wide singleton. Each method first filters its input. Registration, message-read
 * and logout reports go out only when BasicConfigStore reports a logged-in user and the string is
 * non-empty. Unbind and notification-opened reports need only a non-empty string. Rejected calls
 * are dropped silently, and nothing is queued for a later retry.
 */
package com.syritra.yiban.push;

import android.text.TextUtils;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.present.push.PushPresent;

public class PushModelManager {

    /**
     * volatile lets the unlocked null check in getInstance see a fully constructed instance
     * published by another thread.
     */
    private volatile static PushModelManager instance;
    private boolean mRegistrationReported;
    private PushPresent mPushPresent;

    private PushModelManager() {
        mRegistrationReported = false;
        mPushPresent = new PushPresent();
    }

    public static PushModelManager getInstance() {
        if (instance == null) {
            synchronized (PushModelManager.class) {
                // This second check, made under the lock, keeps two threads that both passed the
                // first check from creating two managers.
                if (instance == null) {
                    instance = new PushModelManager();
                }
            }
        }
        return instance;
    }

    public void reportRegistrationId(String rid) {
        // 收到设备id且已经登录，则上报给服务端
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()&& !TextUtils.isEmpty(rid)) {
            mPushPresent.registerPush(rid);
        }
    }

    /**
     * Unlike the id, message-read and logout reports, this and reportMessageOpened need no login, only
     * non-empty input.
     */
    public void unbindRegistrationId(String registrationId) {
        if (!TextUtils.isEmpty(registrationId)) {
            mPushPresent.unbindRegistrationId(registrationId);
        }
    }

    public void reportMessageRead(String messageId) {
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()&& !TextUtils.isEmpty(messageId)) {
            mPushPresent.readAppMessage(messageId);
        }
    }

    public void reportMessageOpened(String messageID) {
        if (!TextUtils.isEmpty(messageID)) {
            mPushPresent.readAppNotice(messageID);
        }
    }

    public void reportLogout(String userId) {
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()&& !TextUtils.isEmpty(userId)) {
            mPushPresent.exitUser(userId);
        }
    }
}
