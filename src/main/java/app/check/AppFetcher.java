/*
 * Downloads a JSON list of apps from the URL given by CipherClient.res(). When that list is
 * non-empty, it replaces the whole ads_apps table with it. fetch() only enqueues the request, and
 * parsing and database writes happen later in the OkHttp callback on a background thread, which is
 * why the DAO's main-thread assertions pass. The apps field is scratch state for one response: it
 * is rebuilt when parsing starts and cleared and set to null when it ends.
 */
package app.check;

import app.model.AppEntity;

import com.rensania.galaxys10.data.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppFetcher {
    public List<AppEntity> apps;

    /**
     * Builds a new client on every call, with 15-second connect and read timeouts; the method
     * returns before any response arrives.
     */
    public final void fetch() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(15L, TimeUnit.SECONDS);
        okHttpClient.readTimeout(15L, TimeUnit.SECONDS);
        OkHttpClient client = okHttpClient.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(CipherClient.res());
        Call call = client.newCall(requestBuilder.build());
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException iOException) {
                // Null arguments take the Kotlin null-check path, which throws; a real network
                // failure only cancels the call and leaves the stored table as it was.
                if (failedCall != null) {
                    if (iOException != null) {
                        failedCall.cancel();
                    } else {
                        Intrinsics.checkNotNullParameter(null, "e");
                        throw null;
                    }
                } else {
                    Intrinsics.checkNotNullParameter(null, "call");
                    throw null;
                }
            }

            @Override
            public void onResponse(Call responseCall, Response response) {
                if (responseCall != null) {
                    if (response != null) {
                        try {
                            String str = null;
                            ResponseBody body = response.body();
                            if (body != null) {
                                str = body.string();
                            }
                            // A body of 10 characters or fewer, or a missing body, skips parsing
                            // and leaves the table untouched.
                            if (str != null && str.length() > 10) {
                                // Reuses the list if one exists, then empties it so entries from
                                // an earlier response are not carried over.
                                apps = apps == null ? new ArrayList<>() : apps;
                                List<AppEntity> list2 = apps;
                                if (list2 != null) {
                                    list2.clear();
                                }
                                // Expects a top-level object holding a "mrecs" array; a missing
                                // key or a body that is not an object throws JSONException, which
                                // the catch below absorbs.
                                JSONArray array = new JSONObject(str).getJSONArray("mrecs");
                                // length is the last index, and the loop visits indexes 0 through
                                // length inclusive: for 3 entries length is 2 and i runs 0, 1, 2,
                                // while an empty array gives -1 and skips the loop.
                                int length = array.length() - 1;
                                int i = 0;
                                if (length >= 0) {
                                    while (true) {
                                        AppEntity appEntity;
                                        List<AppEntity> list3 = apps;
                                        if (list3 != null) {
                                            // Both id and pkg take the entry's "package" value,
                                            // and banner and tag are empty strings; the icon URL
                                            // is the CipherClient.re() prefix joined to
                                            // "recommendurl".
                                            String string = array.getJSONObject(i).getString("package");
                                            String string2 = array.getJSONObject(i).getString("package");
                                            String string3 = array.getJSONObject(i).getString("name");
                                            String iconUrl = CipherClient.re() + array.getJSONObject(i).getString("recommendurl");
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
                                // An empty result does not clear the table, so the previously
                                // stored list stays in place.
                                if (list4 != null && list4.size() > 0) {
                                    ((AppDaoImpl) AppDatabase.Companion.getInstance().dao()).deleteAll();
                                    AppDaoImpl dao = (AppDaoImpl) AppDatabase.Companion.getInstance().dao();
                                    dao.database.assertNotMainThread();
                                    dao.database.beginTransaction();
                                    try {
                                        // Inserts every entry inside one transaction; if any row
                                        // fails, endTransaction without setTransactionSuccessful
                                        // rolls back the whole batch.
                                        dao.insertAdapter.insert(list4);
                                        dao.database.setTransactionSuccessful();
                                    } finally {
                                        dao.database.endTransaction();
                                    }
                                }
                            }
                            // Drops the scratch list after each response so the next response
                            // starts with a fresh one.
                            List<AppEntity> fetched = apps;
                            if (fetched != null) {
                                fetched.clear();
                            }
                            apps = null;
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                responseBody.close();
                            }
                            responseCall.cancel();
                        } catch (Exception e) {
                        }
                    } else {
                        Intrinsics.checkNotNullParameter(null, "response");
                        throw null;
                    }
                } else {
                    Intrinsics.checkNotNullParameter(null, "call");
                    throw null;
                }
            }
        };
        call.enqueue(callback);
    }
}
