package app.check;

import app.model.AppEntity;

import com.rensania.galaxys10.data.AppDatabase;

import g.p.c.g_2;

import h.c0;
import h.e0;
import h.e_2;
import h.f_2;
import h.w;
import h.y;
import h.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads a recommended-app list and replaces the rows of ads_apps with it.
 */
public final class AppFetcher {
    public List<AppEntity> apps;

    public final void fetch() {
        w.b okHttpClient = new w.b();
        // Two 15-second timeouts bound the request.
        okHttpClient.a(15L, TimeUnit.SECONDS);
        okHttpClient.b(15L, TimeUnit.SECONDS);
        w client = new w(okHttpClient);
        z.a_2 requestBuilder = new z.a_2();
        // The request target comes from CipherClient.res().
        requestBuilder.a(CipherClient.res());
        e_2 call = client.a(requestBuilder.a());
        f_2 callback = new f_2() {
            @Override
            public void a(e_2 failedCall, IOException iOException) {
                // A null call or exception ends in throw null.
                if (failedCall != null) {
                    if (iOException != null) {
                        ((y) failedCall).a();
                    } else {
                        g_2.a("e");
                        throw null;
                    }
                } else {
                    g_2.a("call");
                    throw null;
                }
            }

            @Override
            public void a(e_2 responseCall, c0 response) {
                if (responseCall != null) {
                    if (response != null) {
                        // Every exception below is swallowed. If parsing fails before the database
                        // step, ads_apps keeps its old rows.
                        try {
                            String str = null;
                            e0 body = response.g;
                            if (body != null) {
                                str = body.k();
                            }
                            // A body of 10 characters or fewer is skipped and the table is left
                            // unchanged.
                            if (str != null && str.length() > 10) {
                                apps = apps == null ? new ArrayList<>() : apps;
                                List<AppEntity> list2 = apps;
                                if (list2 != null) {
                                    list2.clear();
                                }
                                // Expects an object holding a "mrecs" array. An entry missing
                                // package, name or recommendurl throws, which drops the whole
                                // batch.
                                JSONArray array = new JSONObject(str).getJSONArray("mrecs");
                                // The loop runs from 0 through length inclusive. An empty array
                                // gives -1, so nothing is added.
                                int length = array.length() - 1;
                                int i = 0;
                                if (length >= 0) {
                                    while (true) {
                                        AppEntity appEntity;
                                        List<AppEntity> list3 = apps;
                                        if (list3 != null) {
                                            String string = array.getJSONObject(i).getString("package");
                                            g_2.a((Object) string, "array1.getJSONObject(i).getString(\"package\")");
                                            String string2 = array.getJSONObject(i).getString("package");
                                            g_2.a((Object) string2, "array1.getJSONObject(i).getString(\"package\")");
                                            String string3 = array.getJSONObject(i).getString("name");
                                            g_2.a((Object) string3, "array1.getJSONObject(i).getString(\"name\")");
                                            String iconUrl = CipherClient.re() + array.getJSONObject(i).getString("recommendurl");
                                            // package serves as both id and pkg, and banner and
                                            // tag are empty. The icon is CipherClient.re()
                                            // followed by recommendurl.
                                            appEntity = new AppEntity(string, string2, string3, "", iconUrl, "");
                                            list3.add(appEntity);
                                        }
                                        if (i == length) {
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                List<AppEntity> list4 = apps;
                                // Rows are replaced only when at least one entry was parsed. The
                                // delete commits in its own transaction, so a failed insert leaves
                                // the table empty.
                                if (list4 != null && list4.size() > 0) {
                                    ((AppDaoImpl) AppDatabase.Companion.getInstance().dao()).deleteAll();
                                    AppDaoImpl dao = (AppDaoImpl) AppDatabase.Companion.getInstance().dao();
                                    dao.database.b();
                                    dao.database.c();
                                    try {
                                        dao.insertAdapter.a(list4);
                                        dao.database.m();
                                    } finally {
                                        dao.database.e();
                                    }
                                }
                            }
                            // The parsed list is cleared and dropped so that nothing is kept
                            // between fetches.
                            List<AppEntity> fetched = apps;
                            if (fetched != null) {
                                fetched.clear();
                            }
                            apps = null;
                            e0 responseBody = response.g;
                            if (responseBody != null) {
                                responseBody.close();
                            }
                            y realCall = (y) responseCall;
                            realCall.a();
                        } catch (Exception e) {
                        }
                    } else {
                        g_2.a("response");
                        throw null;
                    }
                } else {
                    g_2.a("call");
                    throw null;
                }
            }
        };
        ((y) call).a(callback);
    }
}
