/*
 * Resolves app storage directories on external storage, in the internal cache and in internal
 * files, creating folders as needed. getAppDir tries an external folder first and falls back to
 * the internal cache when storage is not mounted or the context is null. getPlayCameraPath caches
 * its path in a static field, so only the root passed on its first call matters.
 */
package com.syritra.yiban.baselibrary.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syritra.yiban.baselibrary.log.QCLog;

import java.io.File;

/**
 * 文件操作工具包
 */
public class FileUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getAppDir(Context context, String folderName) {
        File appDir = getExternalDir(context, folderName);
        if (appDir != null) {
            return appDir;
        } else {
            return getCacheDirectory(context);
        }
    }

    public static File getExternalDir(Context context, String folderName) {
        if (context != null && isExternalStorageMounted()) {
            // An empty folder name makes the folder take the package name, directly under the
            // external storage root.
            if (TextUtils.isEmpty(folderName)) {
                folderName = context.getPackageName();
            }
            File file = new File(Environment.getExternalStorageDirectory(), folderName);
            // The mkdirs result is not checked, so the returned File may not exist.
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        } else {
            return null;
        }
    }

    public static File getCacheDirectory(Context context) {
        if (context == null) {
            return null;
        }
        //context.getCacheDir() <---> /data/data/com.packageName/cache
        File file = context.getCacheDir();
        if (file != null) {
            return file;
        }
        // Used only when getCacheDir returns null; the path is built from the package name.
        file = new File("/data/data/" + context.getPackageName() + "/cache");
        return file;
    }

    public static File getFilesDirectory(Context context, String folderName) {
        if (context == null) {
            return null;
        }
        // An empty folderName gives the files directory itself; otherwise a subfolder is created
        // inside it.
        if (TextUtils.isEmpty(folderName)) {
            return context.getFilesDir();
        } else {
            File folderFile = new File(context.getFilesDir(), folderName);
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            return folderFile;
        }
    }

    /**
     * 获取外部存储上的缓存目录，type 为空时为应用外部缓存目录，
     * 存储卡未挂载时返回 null
     */
    public static File getExternalCacheDirectory(Context context, String type) {
        // When storage is not mounted, file stays null and an error is logged. A failed mkdirs is
        // logged, but the File is still returned. context is used without a null check here.
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(type)) {
                file = context.getExternalCacheDir();
            } else {
                file = context.getExternalFilesDir(type);
            }
            if (file == null) {
                file = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/" + type);
            }
            if (file == null) {
                QCLog.error("getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        QCLog.error("getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else {
            QCLog.error("getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }

        return file;
    }

    private static String playCameraDir = "";

    /**
     * 获取存储路径
     */
    public static String getPlayCameraPath(File root) {
        // Only the first call builds and creates the folder; later calls return the cached path
        // whatever root they pass. mkdir creates just the last level, so root must already exist.
        if (playCameraDir.equals("")) {
            StringBuilder builder = new StringBuilder();
            builder.append(root.getAbsolutePath()).append(File.separator).append("PlayCamera");
            playCameraDir = builder.toString();
            File file = new File(playCameraDir);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        return playCameraDir;
    }
}
