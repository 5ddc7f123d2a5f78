/*
 * Tracks the app's activities for lifecycle callers. A started counter drives isForeground, a list
 * keeps one weak wrapper per started activity, and separate slots remember the latest resumed,
 * paused and visible activity. Callers must pair each onStart with an onStop for the counter to
 * stay right, and removeActivity is the only way entries leave the list. The holder class creates
 * the single instance on the first getInstance call.
 */
package com.syritra.yiban.baselibrary.manager;

import android.app.Activity;

import com.syritra.yiban.baselibrary.envir.Debug;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityManager {

    private WeakReferenceContext pausedContext;
    private WeakReferenceContext resumedContext;
    private WeakReferenceContext visibleContext;

    /**
     * Example: A starts (1), B starts (2), A stops (1); isForeground stays true until the count is
     * back to 0.
     */
    private AtomicInteger startedCount = new AtomicInteger(0);

    private LinkedList<WeakReferenceContext> activityList = new LinkedList<WeakReferenceContext>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return Inner.instance;
    }

    /**
     * 线程安全的单例实现类
     */
    private static class Inner {
        private static final ActivityManager instance = new ActivityManager();
    }

    public void onStop(Activity activity) {
        startedCount.decrementAndGet();
    }

    public void onStart(Activity activity) {
        startedCount.incrementAndGet();
        // The identity check keeps a restarted activity from being listed twice.
        if (!containsActivity(activity)) {
            activityList.add(new WeakReferenceContext(activity));
        }
    }

    public void removeActivity(Activity activity) {
        Iterator<WeakReferenceContext> it = activityList.iterator();
        while (it.hasNext()) {
            WeakReferenceContext t = it.next();
            // Removes every matching entry, not just the first.
            if (t.getContext() == activity) {
                it.remove();
            }
        }
    }

    public boolean containsActivity(Activity activity) {
        Iterator<WeakReferenceContext> it = activityList.iterator();
        while (it.hasNext()) {
            WeakReferenceContext t = it.next();
            if (t.getContext() == activity) {
                return true;
            }
        }
        return false;
    }

    public boolean isForeground() {
        return startedCount.intValue() > 0;
    }

    /**
     * Each setter replaces the wrapper, so only the latest activity of each kind is remembered.
     */
    public void setResumedActivity(Activity activity) {
        resumedContext = new WeakReferenceContext(activity);
    }

    public void setPausedActivity(Activity activity) {
        pausedContext = new WeakReferenceContext(activity);
    }

    public void setVisibleActivity(Activity activity) {
        visibleContext = new WeakReferenceContext(activity);
    }

    /**
     * 获取当前界面
     *
     * @return 当前展示的界面
     */
    public Activity getResumedActivity() {
        if (resumedContext == null) {
            return null;
        }
        // Returns null both when nothing was ever resumed and when the held activity is no longer
        // valid; the log line also needs QCLog to be enabled before it appears.
        if (!resumedContext.isReferentValid()) {
            return null;
        }
        if (Debug.isEnabled()) {
            QCLog.error(resumedContext.toString());
        }
        return (Activity) resumedContext.getContext();
    }

    public Activity getVisibleActivity() {
        if (visibleContext == null) {
            return null;
        }
        if (!visibleContext.isReferentValid()) {
            return null;
        }
        if (Debug.isEnabled()) {
            QCLog.error(visibleContext.toString());
        }
        return (Activity) visibleContext.getContext();
    }
}
