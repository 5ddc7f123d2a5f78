/*
 * Finds the current process's name by matching its pid against ActivityManager's running process
 * list. The name is cached in a static field so later calls skip the lookup. isMainProcess
 * compares the name with the package-name string.
 */
package com.syritra.yiban.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.syritra.yiban.AppApplication;

/**
 * 进程工具类
 */
public class ProcessUtils {

    private static String processName = "";

    /**
     * 根据进程名，判断是否是主进程
     */
    public static boolean isMainProcess() {
        // Secondary processes declared with a ":suffix" have longer names and return false here.
        if (getCurrentProcessName().equals("com.syritra.yiban")) {
            return true;
        }
        return false;
    }

    /**
     * 获得当前进程名
     */
    public static String getCurrentProcessName() {
        // An empty cache means either the first call or an earlier failed lookup; in both cases
        // the lookup runs again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // 通过ActivityManager获取当前进程名
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) AppApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Stops at the first entry whose pid matches; if none matches, the name stays empty.
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcessName = appProcess.processName;
                    break;
                }
            }
        }
        processName = currentProcessName;
        return processName;
    }
}
