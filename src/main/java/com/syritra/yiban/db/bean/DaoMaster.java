/*
 * Entry point to the greenDAO database: an OpenHelper opens the SQLite file and creates the table
 * on first use, a DaoMaster wraps the opened database and registers CompensateDataDao's config,
 * and newSession hands out DaoSessions that share that config. The schema version passed to the
 * helper decides when onUpgrade runs.
 */
package com.syritra.yiban.db.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The app's greenDAO schema: one table, COMPENSATE_DATA.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes existing installs run onUpgrade; with DevOpenHelper that drops the table
     * and its rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CompensateDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CompensateDataDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DAO config that every session reuses; a DAO not registered here
        // appears in no session.
        registerDaoClass(CompensateDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key for the life of the session, so loading the same id
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on the first open.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates the tables on a schema upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every stored row is deleted on any version change before the empty table is created
            // again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
