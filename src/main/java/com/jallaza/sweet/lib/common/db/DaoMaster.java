/*
 * Opens the download records schema. The constructor registers the one DAO class, newSession
 * builds a DaoSession from the registered configs, and the static helpers create or drop the
 * table. The open helpers tie table creation and upgrades to SCHEMA_VERSION.
 */
package com.jallaza.sweet.lib.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The download records database (schema version 1), written in the form of greenDAO's generated
 * master.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Changing this number makes an existing database run onUpgrade, which in DevOpenHelper wipes
     * all records.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FileDownloadRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        FileDownloadRecordDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw SQLite database so that both constructors share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Puts the DAO's config into daoConfigMap. DaoSession looks it up by class and cannot be
        // built without it.
        registerDaoClass(FileDownloadRecordDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session, a row loaded twice gives the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on a new database.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false, because a new database has no tables yet, so the plain CREATE is used.
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates the tables on a schema change.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every existing download record is lost; onCreate then rebuilds empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
