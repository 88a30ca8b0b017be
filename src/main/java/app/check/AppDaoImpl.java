package app.check;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.AppEntity;

import f.u.b;
import f.u.h_2;
import f.u.j;
import f.u.m;
import f.w.a.f_2;
import f.w.a.g.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style access to ads_apps with columns id, pkg, title, banner, icon and tag.
 */
public final class AppDaoImpl implements AppDao {
    public final h_2 database;
    public final b<AppEntity> insertAdapter;
    public final m clearStatement;

    public AppDaoImpl(h_2 db) {
        this.database = db;
        this.insertAdapter = new b<AppEntity>(db) {
            @Override
            public void a(f_2 statement, AppEntity appEntity) {
                if (null == appEntity.getId()) {
                    statement.a(1);
                } else {
                    statement.a(1, appEntity.getId());
                }
                if (null == appEntity.pkg) {
                    statement.a(2);
                } else {
                    statement.a(2, appEntity.pkg);
                }
                if (null == appEntity.title) {
                    statement.a(3);
                } else {
                    statement.a(3, appEntity.title);
                }
                if (null == appEntity.getBanner()) {
                    statement.a(4);
                } else {
                    statement.a(4, appEntity.getBanner());
                }
                if (null == appEntity.icon) {
                    statement.a(5);
                } else {
                    statement.a(5, appEntity.icon);
                }
                if (null == appEntity.getTag()) {
                    statement.a(6);
                } else {
                    statement.a(6, appEntity.getTag());
                }
            }

            @Override
            public String c() {
                // A conflicting row is replaced rather than failing the insert.
                return "INSERT OR REPLACE INTO `ads_apps` (`id`,`pkg`,`title`,`banner`,`icon`,`tag`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.clearStatement = new m(db) {
            @Override
            public String c() {
                return "DELETE FROM ads_apps";
            }
        };
        new m(db) {
            @Override
            public String c() {
                return "DELETE FROM ads_apps WHERE tag LIKE '%'||'ban,'||'%'";
            }
        };
    }

    /**
     * Clears ads_apps inside a transaction. The statement is handed back in finally, even when the
     * delete throws.
     */
    public void deleteAll() {
        this.database.b();
        f_2 statement = this.clearStatement.a();
        this.database.c();
        try {
            ((e_2) statement).b();
            this.database.m();
        } finally {
            this.database.e();
            this.clearStatement.a(statement);
        }
    }

    public LiveData<List<AppEntity>> getAll() {
        final j query = j.a("SELECT * FROM ads_apps", 0);
        // Each change to ads_apps reruns call with the same query. That query is released only
        // when this Callable is finalized.
        return this.database.g().a(new String[]{"ads_apps"}, false, new Callable<List<AppEntity>>() {
            @Override
            public void finalize() {
                query.b();
            }

            @Override
            public List<AppEntity> call() {
                Cursor cursor = f.u.p.b.a(AppDaoImpl.this.database, query, false);
                try {
                    int idIndex = e.a.a.a.a_2.a(cursor, "id");
                    int pkgIndex = e.a.a.a.a_2.a(cursor, "pkg");
                    int titleIndex = e.a.a.a.a_2.a(cursor, "title");
                    int bannerIndex = e.a.a.a.a_2.a(cursor, "banner");
                    int iconIndex = e.a.a.a.a_2.a(cursor, "icon");
                    int tagIndex = e.a.a.a.a_2.a(cursor, "tag");
                    // Capacity comes from the row count, and NULL columns give null fields.
                    ArrayList<AppEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(idIndex);
                        String string2 = cursor.getString(pkgIndex);
                        String string3 = cursor.getString(titleIndex);
                        String string4 = cursor.getString(bannerIndex);
                        String string5 = cursor.getString(iconIndex);
                        String string6 = cursor.getString(tagIndex);
                        arrayList.add(new AppEntity(string, string2, string3, string4, string5, string6));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Returns the id of whichever row comes first (there is no ORDER BY), or null when the table
     * is empty.
     */
    public String getFirstId() {
        j query = j.a("SELECT id FROM ads_apps LIMIT 1", 0);
        this.database.b();
        Cursor cursor = f.u.p.b.a(this.database, query, false);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.b();
        }
    }
}
