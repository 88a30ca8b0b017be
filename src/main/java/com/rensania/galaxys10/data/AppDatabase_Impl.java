/*
 * Concrete AppDatabase that builds the SQLite helper for schema version 1 with the single table
 * ads_apps and hands out one AppDaoImpl and one AppSource per database instance. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates and drops the table. On open, the delegate stores
 * the connection and starts the invalidation tracker, which watches ads_apps so observed queries
 * run again after writes.
 */
package com.rensania.galaxys10.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.check.AppDao;
import app.check.AppDaoImpl;
import app.check.AppSource;

/**
 * The AppDatabase that Room.databaseBuilder finds by this name: adata.db with the table ads_apps.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private final AppDaoImpl dao = new AppDaoImpl(this);
    private final AppSource source = new AppSource() {
    };

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper stores the identity hash "ads_apps-1" when the database is created and
        // compares it on open; a stored hash that differs makes it throw instead of opening the
        // file.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `ads_apps` (`id` TEXT NOT NULL, `pkg` TEXT, `title` TEXT, "
                        + "`banner` TEXT, `icon` TEXT, `tag` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ads_apps`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open connection in RoomDatabase's mDatabase, then lets the tracker set
                // up its change log on it; without the tracker call, LiveData from the DAO would
                // hear of no writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "ads_apps-1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Names the table the tracker watches: a write to ads_apps marks it changed and re-runs
        // the LiveData queries that read it.
        return new InvalidationTracker(this, "ads_apps");
    }

    @Override
    public void clearAllTables() {
        // Room forbids this on the main thread. The delete runs in one transaction, and
        // endTransaction in finally rolls it back if execSQL throws before
        // setTransactionSuccessful.
        assertNotMainThread();
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ads_apps`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AppDao dao() {
        return dao;
    }

    @Override
    public AppSource secondDao() {
        return source;
    }
}
