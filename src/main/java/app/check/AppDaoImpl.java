/*
 * Implements AppDao over Room for the ads_apps table. Rows are written through a prepared INSERT
 * OR REPLACE bound from AppEntity fields, and the table is cleared with a shared DELETE statement.
 * Rows are read back either once, in getFirstId, or as LiveData that reruns its query whenever the
 * invalidation tracker reports a change to ads_apps. Writes and one-shot reads assert that they
 * run off the main thread, so callers must use a background thread; the LiveData query runs on
 * Room's own executor.
 */
package app.check;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.AppEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppDaoImpl implements AppDao {
    /**
     * Public because AppFetcher drives transactions on this database directly around
     * insertAdapter.
     */
    public final RoomDatabase database;
    /**
     * Binds each AppEntity into six placeholders in column order id, pkg, title, banner, icon,
     * tag; a row that clashes with an existing unique key replaces the old row instead of failing.
     */
    public final EntityInsertionAdapter<AppEntity> insertAdapter;
    public final SharedSQLiteStatement clearStatement;

    public AppDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<AppEntity>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, AppEntity appEntity) {
                // Placeholder indexes are 1-based and must match the column list in createQuery; a
                // null field is bound as SQL NULL because bindString does not accept null.
                if (null == appEntity.getId()) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, appEntity.getId());
                }
                if (null == appEntity.pkg) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, appEntity.pkg);
                }
                if (null == appEntity.title) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, appEntity.title);
                }
                if (null == appEntity.getBanner()) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, appEntity.getBanner());
                }
                if (null == appEntity.icon) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, appEntity.icon);
                }
                if (null == appEntity.getTag()) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, appEntity.getTag());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ads_apps` (`id`,`pkg`,`title`,`banner`,`icon`,`tag`) VALUES (?,?,?,?,?,?)";
            }
        };
        // A SharedSQLiteStatement compiles once and lends its statement out through acquire and
        // release, so every acquire must be paired with a release.
        this.clearStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ads_apps";
            }
        };
        new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ads_apps WHERE tag LIKE '%'||'ban,'||'%'";
            }
        };
    }

    public void deleteAll() {
        // Throws if called on the main thread; AppFetcher calls this from an OkHttp callback
        // thread.
        this.database.assertNotMainThread();
        SupportSQLiteStatement statement = this.clearStatement.acquire();
        // The delete runs in its own transaction, and the finally block ends it and returns the
        // statement even when the delete throws, rolling the table back to its previous rows.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(statement);
        }
    }

    public LiveData<List<AppEntity>> getAll() {
        // Takes zero bind arguments; the same query object serves every rerun of the LiveData, so
        // it cannot be released after one call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ads_apps", 0);
        // Observing ads_apps makes Room rerun call() after each committed write to that table,
        // such as AppFetcher's delete and insert, and post the new list; false means the read is
        // not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"ads_apps"}, false, new Callable<List<AppEntity>>() {
            // The pooled query is released only when this Callable is garbage-collected, that is,
            // once nothing holds the LiveData any more.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<AppEntity> call() {
                Cursor cursor = DBUtil.query(AppDaoImpl.this.database, query, false);
                try {
                    // Column positions are looked up by name, so SELECT * keeps working whatever
                    // the table's column order; a missing column throws IllegalArgumentException.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pkgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int bannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner");
                    int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                    int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                    // Sized from the row count; an empty table yields an empty list, never null.
                    ArrayList<AppEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(idIndex);
                        String string2 = cursor.getString(pkgIndex);
                        String string3 = cursor.getString(titleIndex);
                        String string4 = cursor.getString(bannerIndex);
                        String string5 = cursor.getString(iconIndex);
                        String string6 = cursor.getString(tagIndex);
                        // Arguments follow the constructor order: id, pkg, title, banner, icon,
                        // tag.
                        arrayList.add(new AppEntity(string, string2, string3, string4, string5, string6));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public String getFirstId() {
        // With no ORDER BY, SQLite decides which row's id is returned; on an empty table
        // moveToFirst fails and the method returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM ads_apps LIMIT 1", 0);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Both the cursor and the pooled query are released even if reading throws.
            cursor.close();
            query.release();
        }
    }
}
