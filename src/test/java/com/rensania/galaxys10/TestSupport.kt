/*
 * Shared setup for every Robolectric test. Before each test the AppDatabase singleton is cleared
 * and cipher.res and cipher.re point at a fresh MockWebServer; after it, the launched activities
 * are torn down and the server is stopped. launch records each controller for that teardown and
 * dao starts the database on demand. insert and rows write and read ads_apps directly, while
 * onWorker and waitUntil move work off the main thread and drive the main looper.
 */
package com.rensania.galaxys10

import android.os.Looper
import app.check.AppDaoImpl
import app.model.AppEntity
import com.rensania.galaxys10.data.AppDatabase
import com.rensania.galaxys10.views.MainActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.Executors

/** Each test: a new database, the app's settings pointed at a local server, activities closed after. */
abstract class AppTestBase {
    val server = MockWebServer()
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun startApp() {
        // Sets AppDatabase's static field instance to null by reflection, so the next getInstance
        // throws until initialize builds a new instance instead of reusing the last test's.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Set before any launch or fetch reads them. AppDataTest expects the list request at /apps
        // and each icon as /icons/ followed by its recommendurl.
        System.setProperty("cipher.res", server.url("/apps").toString())
        System.setProperty("cipher.re", server.url("/icons/").toString())
    }

    @After
    fun closeApp() {
        // Pause, stop and destroy in lifecycle order, so the lifecycle-bound observers are removed
        // before the next test clears the database.
        activities.forEach { it.pause().stop().destroy() }
        server.shutdown()
    }

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { activities += it }.setup().get()

    /** Starts the database on first use only, as MainActivity does when a test launches it. */
    fun dao(): AppDaoImpl {
        // The same wait as MainActivity.onCreate, but through waitUntil, which also runs the main
        // looper and fails after 5 seconds.
        if (runCatching { AppDatabase.getInstance() }.isFailure) {
            AppDatabase.initialize(RuntimeEnvironment.getApplication())
            waitUntil { runCatching { AppDatabase.getInstance() }.isSuccess }
        }
        return AppDatabase.getInstance().dao() as AppDaoImpl
    }

    /**
     * Writes one entity per id, with pkg equal to id, title "title " plus id, a null icon and an
     * empty banner and tag, in one transaction on a worker; insert("a") therefore reads back in
     * rows() as "a title a null".
     */
    fun insert(vararg ids: String) = dao().let { dao ->
        onWorker { dao.database.runInTransaction { dao.insertAdapter.insert(ids.map { AppEntity(it, it, "title $it", "", null, "") }) } }
    }

    /** The rows of ads_apps as "id title icon", in id order. */
    fun rows(): List<String> = dao().database.openHelper.readableDatabase
        .query("SELECT id, title, icon FROM ads_apps ORDER BY id").use { c ->
            generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getString(1)} ${c.getString(2)}" else null }.toList()
        }
}

/** Room refuses its queries on the main thread, which is the test thread. */
fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

/** Runs the main looper until the condition holds, for 5 seconds at most. */
fun waitUntil(condition: () -> Boolean) {
    // 500 rounds of at least 10 ms each make the 5 seconds. The looper is idled before each check,
    // so posted work and LiveData deliveries run before the condition is read.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in time")
}
