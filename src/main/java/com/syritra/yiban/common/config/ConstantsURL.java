/*
 * Chooses the server base URL and builds the version string at startup, so init must run before
 * baseUrl or appVersionName is read. The host code stored under "last_host" picks the URL branch.
 * In a debug build, a typed-in address can replace the result.
 */
package com.syritra.yiban.common.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syritra.yiban.baselibrary.application.AndroidApplication;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.envir.Debug;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.utils.SPUtils;

public class ConstantsURL {
    public static int envHost = 2;
    public static String appVersionName = "100";
    public static String baseUrl = "";
    private static String inputLastHost;

    public static void init() {
        try {
            // SPUtils returns -1 when nothing is stored under "last_host", which sends the code to
            // the fallback below.
            envHost = (int) SPUtils.get(AppPath.SP_NAME, AndroidApplication.getInstance().getBaseContext(), "last_host", -1);
            if (Debug.isEnabled()) {
                inputLastHost = (String) SPUtils.get(AppPath.SP_NAME, AndroidApplication.getInstance().getBaseContext(), "input_last_host", "");
            }
            QCLog.error("ENVIR_HOST from sp: " + envHost);
            if (envHost == -1) {
                envHost = AndroidApplication.getInstance().getRetryCount();
            }
            QCLog.error("ENVIR_HOST from sp: " + envHost);

            PackageInfo info = AndroidApplication.getInstance().getPackageManager().getPackageInfo(AndroidApplication.getInstance().getPackageName(), 0);
            // Appends to the current value, so versionName "2.3" gives "100.2.3". A second init
            // call would give "100.2.3.2.3".
            appVersionName += "." + info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A host code other than 1 or 2 leaves baseUrl as the empty string.
        if (1 == envHost) {
            baseUrl = "https://prod-api.example/";
            QCLog.setDebugEnabled(false);
        } else if (2 == envHost) {//测试环境
            baseUrl = "https://test-api.example/";
        }

        if (Debug.isEnabled() && !TextUtils.isEmpty(inputLastHost) && inputLastHost.startsWith("http")) {
            baseUrl = inputLastHost;
        }

    }
}
