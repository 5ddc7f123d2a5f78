/*
 * Sends three kinds of Umeng custom events. Each carries its own parameters plus the current
 * user's nickname, taken from BasicConfigStore.
 */
package com.syritra.yiban.utils;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Umeng analytics events of sharing and of the listening page, each sent with the user's
 * nickname.
 */
public class UmengBuryPointUtils {

    /**
     * Event ids passed to MobclickAgent.onEvent; each track method sends exactly one of them.
     */
    private static final String EVENT_SHARE = "yb_um_share";
    private static final String EVENT_SHARE_INVITE = "yb_um_share_invite";
    private static final String EVENT_LISTEN_PAGE = "yb_um_listen_page";

    /**
     * A share: what was shared (笔记分享, 书单邀请, …) and where to (微信, 朋友圈, 海报, …).
     */
    public static void trackShareEvent(String shareType, String shareChannel) {
        HashMap<String, String> params = newParams();
        params.put("share_type", shareType);
        params.put("share_channel", shareChannel);
        // The application object serves as the context, so callers need not pass one.
        MobclickAgent.onEvent(AppApplication.getApp(), EVENT_SHARE, params);
    }

    /**
     * A choice in the invite share dialog.
     */
    public static void trackInviteEvent(String shareChannel) {
        HashMap<String, String> params = newParams();
        params.put("share_channel", shareChannel);
        MobclickAgent.onEvent(AppApplication.getApp(), EVENT_SHARE_INVITE, params);
    }

    /**
     * A tap on the listening page (收藏, 点赞, 笔记列表, …).
     */
    public static void trackListeningPageEvent(String action) {
        HashMap<String, String> params = newParams();
        params.put("action", action);
        MobclickAgent.onEvent(AppApplication.getApp(), EVENT_LISTEN_PAGE, params);
    }

    /**
     * A new map is built per event, so one call's parameters never carry into the next. The
     * nickname is read anew each time and reflects the current user.
     */
    private static HashMap<String, String> newParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userNickName",
                BasicConfigStore.getInstance(AppApplication.getApp()).getNickname());
        return params;
    }
}
