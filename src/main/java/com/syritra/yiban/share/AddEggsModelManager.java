/*
 * Process-wide holder of one EggsPresent, created lazily with double-checked locking on a volatile
 * field so that concurrent first calls get the same instance. Both entry points forward the
 * activity id to EggsPresent only for a logged-in user; otherwise they return without a request or
 * any callback.
 */
package com.syritra.yiban.share;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.common.store.BasicConfigStore;

public class AddEggsModelManager {

    private volatile static AddEggsModelManager instance;
    private EggsPresent eggsPresent;

    public static AddEggsModelManager getInstance() {

        if (instance == null) {
            synchronized (AddEggsModelManager.class) {
                if (instance == null) {
                    instance = new AddEggsModelManager();
                }
            }
        }
        return instance;
    }

    private AddEggsModelManager() {
        eggsPresent = new EggsPresent();
    }

    public void loadEggsActivity(int activityId) {
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            eggsPresent.loadEggsActivity(activityId);
        }
    }

    public void shareEggsActivity(int activityId) {
        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
            eggsPresent.shareEggsActivity(activityId);
        }
    }
}
