/*
 * Lazily opens the greenDAO database file yiban.db once, then hands out new sessions from the same
 * DaoMaster under a lock.
 */
package com.syritra.yiban.manager;

import android.content.Context;

import com.syritra.yiban.db.bean.DaoMaster;
import com.syritra.yiban.db.bean.DaoSession;

public class DbManager {
    private static volatile DbManager instance;
    private Context context;
    private final DaoMaster daoMaster;

    private DbManager(Context context) {
        // Keeps the application context, so the singleton does not hold the caller's context.
        this.context = context.getApplicationContext();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.context, "yiban.db");
        daoMaster = new DaoMaster(helper.getWritableDb());
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each call returns a fresh session from the one shared DaoMaster.
     */
    public synchronized DaoSession openSession() { //同步锁
        return daoMaster.newSession();
    }
}
