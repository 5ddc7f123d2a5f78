/*
 * Starts the base-library app info, then this app's AppInfo, then MMKV, in that order. MMKV's
 * directory comes from the base library's root dir, so that step must run last.
 */
package com.syritra.yiban.logic;

import com.syritra.yiban.AppApplication;
import com.tencent.mmkv.MMKV;

public class Logic {
    public static void init() {
        com.syritra.yiban.baselibrary.application.AppInfo.getInstance().init(AppApplication.getApp(),
                "production".equals("production"));

        AppInfo.init(AppApplication.getApp());

        MMKV.initialize(com.syritra.yiban.baselibrary.application.AppInfo.getInstance().getRootDir().getAbsolutePath());
    }
}
