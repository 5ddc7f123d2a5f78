/*
 * Holds the signed-in user's data as a process-wide singleton backed by shared preferences. The
 * constructor restores three JSON records saved under "user_info", "login_info" and
 * "my_self_info". Each setter writes its record back as JSON, and clearUserData nulls and blanks
 * all three. Getters read user fields from the first record present, in the order userBean,
 * loginInfo, userInfo, and fall back to -1, 0 or "" when none is loaded.
 */
package com.syritra.yiban.common.store;

import android.content.Context;
import android.text.TextUtils;

import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.common.bean.BasicLoginInfoBean;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.bean.BasicUserInfoBean;
import com.syritra.yiban.common.utils.ServiceUtils;

public class BasicConfigStore {

    /**
     * volatile so that the double-checked test in getInstance sees a fully built object from
     * another thread.
     */
    private static volatile BasicConfigStore instance;
    public BasicUserBean userBean;
    public BasicLoginInfoBean loginInfo;
    public BasicUserInfoBean userInfo;
    private Context appContext;

    private BasicConfigStore(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        appContext = context.getApplicationContext();
        String userBeanStr = (String) SPUtils.get(AppPath.SP_NAME, context, "user_info", "");
        String loginInfoStr = (String) SPUtils.get(AppPath.SP_NAME, context, "login_info", "");
        String userInfoStr = (String) SPUtils.get(AppPath.SP_NAME, context, "my_self_info", "");
        // An empty string, as written by clearUserData, counts as no record, and the field stays
        // null.
        if (!TextUtils.isEmpty(userBeanStr)) {
            userBean = ServiceUtils.getGson().fromJson(userBeanStr, BasicUserBean.class);
        }
        if (!TextUtils.isEmpty(loginInfoStr)) {
            loginInfo = ServiceUtils.getGson().fromJson(loginInfoStr, BasicLoginInfoBean.class);
        }

        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfo = ServiceUtils.getGson().fromJson(userInfoStr, BasicUserInfoBean.class);
        }
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static BasicConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (BasicConfigStore.class) {
                if (instance == null) {
                    instance = new BasicConfigStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Requires loginInfo, a non-empty token and a user id other than 0. The -1 from getUserId
     * occurs only when loginInfo is null, which already fails the first test.
     */
    public boolean isLoggedIn() {
        return loginInfo != null && getUserId() != 0 && !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        if (loginInfo != null) {
            return loginInfo.getToken();
        } else {
            return "";
        }
    }

    /**
     * With no record loaded, the result is -1, which isLoggedIn rejects and which becomes part of
     * the recommend key below.
     */
    public long getUserId() {
        if (userBean != null) {
            return userBean.getUserId();
        } else if (loginInfo != null) {
            return loginInfo.getUserVo().getUserId();
        } else if (userInfo != null) {
            return userInfo.getUserInfo().getUserId();
        } else {
            return -1;
        }
    }

    public int getIsMember2() {
        if (userBean != null) {
            return userBean.getIsMember();
        } else if (loginInfo != null) {
            return loginInfo.getUserVo().getIsMember();
        } else if (userInfo != null) {
            return userInfo.getUserInfo().getIsMember();
        } else {
            return 0;
        }
    }

    public int getHasExpired2() {
        if (userBean != null) {
            return userBean.getHasExpired();
        } else if (loginInfo != null) {
            return loginInfo.getUserVo().getHasExpired();
        } else if (userInfo != null) {
            return userInfo.getUserInfo().getHasExpired();
        } else {
            return 0;
        }
    }

    public String getNickname() {
        if (userBean != null) {
            return userBean.getNickname();
        } else if (loginInfo != null) {
            return loginInfo.getUserVo().getNickname();
        } else if (userInfo != null) {
            return userInfo.getUserInfo().getNickname();
        } else {
            return "";
        }
    }

    public String getAvatar() {
        if (userBean != null) {
            return userBean.getAvatar();
        } else if (loginInfo != null) {
            return loginInfo.getUserVo().getAvatar();
        } else if (userInfo != null) {
            return userInfo.getUserInfo().getAvatar();
        } else {
            return "";
        }
    }

    public String getRegisterTime() {
        if (userBean != null) {
            return userBean.getRegisterTime();
        } else if (loginInfo != null) {
            return loginInfo.getUserVo().getRegisterTime();
        } else if (userInfo != null) {
            return userInfo.getUserInfo().getRegisterTime();
        } else {
            return "";
        }
    }

    public void setUserBean(BasicUserBean userBean) {
        this.userBean = userBean;
        // Writes through at once, so the value survives a restart and is reloaded by the
        // constructor.
        SPUtils.put(AppPath.SP_NAME, appContext, "user_info", ServiceUtils.getGson().toJson(this.userBean));
    }
    public BasicUserBean getUserBean(){
        return userBean;
    }

    public void setLoginInfo(BasicLoginInfoBean loginInfo) {
        this.loginInfo = loginInfo;
        SPUtils.put(AppPath.SP_NAME, appContext, "login_info", ServiceUtils.getGson().toJson(this.loginInfo));
    }

    /**
     * Clears both memory and storage, so afterwards getUserId returns -1 and isLoggedIn returns
     * false.
     */
    public void clearUserData() {
        userBean = null;
        loginInfo = null;
        userInfo = null;
        SPUtils.put(AppPath.SP_NAME, appContext, "user_info", "");
        SPUtils.put(AppPath.SP_NAME, appContext, "login_info", "");
        SPUtils.put(AppPath.SP_NAME, appContext, "my_self_info", "");
    }

    /**
     * Saved under "my_self_info", the last record the getters fall back to.
     */
    public void setUserInfo(BasicUserInfoBean userInfo) {
        this.userInfo = userInfo;
        SPUtils.put(AppPath.SP_NAME, appContext, "my_self_info", ServiceUtils.getGson().toJson(this.userInfo));
    }

    public BasicUserInfoBean getUserInfo() {
        return userInfo;
    }

    public boolean isRecommendOpen() {
        // The key includes the current user id, so each user has a separate setting. User 42 reads
        // "open_book_recommend42", and with no user loaded the key is "open_book_recommend-1". The
        // default is false.
        return (boolean) SPUtils.get(AppPath.SP_NAME, appContext, "open_book_recommend" + getUserId(), false);
    }

    public void setRecommendOpen(boolean open) {
        // Writes under the same per-user key as isRecommendOpen, so the user must be loaded first
        // for the value to be stored against them.
        SPUtils.put(AppPath.SP_NAME, appContext, "open_book_recommend" + getUserId(), open);
    }
}
