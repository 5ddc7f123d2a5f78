/*
 * Holds a process-wide application handle and observes every activity's lifecycle itself, updating
 * the shared ActivityManager and forwarding create, save-state and destroy events to a locked list
 * of extra callbacks. Pause and resume share a SharedPreferences timestamp: pausing stores the
 * uptime clock, and resuming over two minutes later fires an overridable idle hook. The remaining
 * getters return defaults for subclasses to override.
 */
package com.syritra.yiban.baselibrary.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;

import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>AndroidApplication class</p>
 * <p>Description : Application</p>
 *
 */
public class AndroidApplication extends Application implements Application.ActivityLifecycleCallbacks {


    private static AndroidApplication instance;

    private List<ActivityLifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();

    public static AndroidApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate, so getInstance is non-null as early as possible;
        // before attachBaseContext runs it returns null.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    // Called when the app comes back after more than two minutes away
    protected void onIdleTimeout() {

    }

    public int getRetryCount() {
        return 2;
    }

    public boolean isLockEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Callbacks run on a copy taken under the lock, so a callback that edits the list does not
        // disturb this loop.
        Object[] ls = snapshotCallbacks();
        if (ls != null) {
            for (int i = 0; i < ls.length; i++) {
                ((ActivityLifecycleCallbacks) ls[i]).onActivityCreated(activity,
                        savedInstanceState);
            }
        }
        ActivityManager.getInstance().setPausedActivity(activity);
    }

    private Object[] snapshotCallbacks() {
        synchronized (lifecycleCallbacks) {
            // Returns null instead of an empty array, and every caller checks for null before
            // looping.
            return lifecycleCallbacks.size() > 0 ? lifecycleCallbacks.toArray()
                    : null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityManager.getInstance().setResumedActivity(activity);
        ActivityManager.getInstance().onStart(activity);
        // A missing entry yields -1, so the first resume with no stored pause counts as idle once
        // the device has been up more than two minutes.
        long pauseTime = (Long) SPUtils.get("last_use", activity, "last_use", -1L);
        // Example: paused at uptime 500000 ms and resumed at 650000 ms gives 150000 > 120000, so
        // the hook may fire. The uptime clock restarts on reboot, so a stale larger value gives a
        // negative gap and no timeout.
        if (SystemClock.elapsedRealtime() - pauseTime > 120000L) {
            if (activity == ActivityManager.getInstance().getVisibleActivity()) {
                this.onIdleTimeout();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityManager.getInstance().setVisibleActivity(activity);
        SPUtils.put("last_use", activity, "last_use", SystemClock.elapsedRealtime());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityManager.getInstance().onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] ls = snapshotCallbacks();
        if (ls != null) {
            for (int i = 0; i < ls.length; i++) {
                ((ActivityLifecycleCallbacks) ls[i])
                        .onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The manager drops the activity before the extra callbacks hear of its destruction.
        ActivityManager.getInstance().removeActivity(activity);
        Object[] ls = snapshotCallbacks();
        if (ls != null) {
            for (int i = 0; i < ls.length; i++) {
                ((ActivityLifecycleCallbacks) ls[i])
                        .onActivityDestroyed(activity);
            }
        }
    }

    public Drawable getBackgroundDrawable() {
        return null;
    }

    public int getDefaultTheme() {
        return -1;
    }

    /**
     * Null means no extra parameters, and BasicShadeFragment then leaves its shade layout as
     * declared.
     */
    public Map<String, Integer> getExtraParams() {
        return null;
    }
}
