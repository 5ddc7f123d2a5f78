/*
 * Builds app-specific file locations from a context, switching the shared directory names to test
 * ones for non-release builds.
 */
package com.syritra.yiban.baselibrary.application;

import android.content.Context;

import com.syritra.yiban.baselibrary.utils.FileUtils;

import java.io.File;

/**
 * <p>AppPath class</p>
 * <p>Description : 应用程序相关路径类</p>
 *
 */

public class AppPath {

    /** The app's SharedPreferences file. */
    public static final String SP_NAME = "yiban_sp";

    public static final String SP_FILE_NAME = SP_NAME;

    public static String commonDir = "common";

    public static String appDir = "yiban";

    private Context context;

    public AppPath(Context context, boolean release) {
        this.context = context;
        // The names are static, so one non-release instance changes them for every AppPath, and
        // they stay changed.
        if (!release) {
            commonDir = "test_common";
            appDir = "test_yiban";
        }
    }

    public File getAppFile(String file) {
        // Example: appDir yiban and file logs give yiban/logs with a slash separator.
        return FileUtils.getAppDir(context, AppPath.appDir.concat(File.separator).concat(file));
    }

    public File getCacheFile(String file) {
        return FileUtils.getFilesDirectory(context, file);
    }
}
