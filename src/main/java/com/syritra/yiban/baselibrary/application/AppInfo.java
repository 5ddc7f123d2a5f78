/*
 * Eagerly created singleton: init stores the application context and the root directory obtained
 * from AppPath. The bar heights are read from the system resources on every call. getRootDir
 * returns null until init has run.
 */
package com.syritra.yiban.baselibrary.application;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;

/**
 * The app's root directory and the bar heights of the device, set up once by init.
 */
public class AppInfo {

    private static final AppInfo instance = new AppInfo();

    private File rootDir;
    private Context context;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return instance;
    }

    /**
     * The root is the app's folder of its files directory; a test build uses the test folder.
     */
    public void init(Context context, boolean release) {
        // The application context is kept instead of the one passed in, so an activity given here
        // is not held by the singleton.
        this.context = context.getApplicationContext();
        AppPath appPath = new AppPath(this.context, release);
        rootDir = appPath.getCacheFile(AppPath.appDir);
    }

    public File getRootDir() {
        return rootDir;
    }

    public float getStatusBarHeight() {
        return dimension("status_bar_height");
    }

    public float getTitleBarHeight() {
        return dimension("action_bar_default_height");
    }

    private float dimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        // A dimension name the platform does not define gives id 0, and so a height of 0 pixels.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
