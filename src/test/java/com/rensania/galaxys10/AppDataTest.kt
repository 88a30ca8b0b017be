/*
 * Tests, under Robolectric, the fetch of recommended apps from the MockWebServer that AppTestBase
 * points the app at, and the DAO's replace and change reporting. Each test enqueues JSON bodies of
 * the form {"mrecs":[...]}, built by entry and serve. It then runs AppFetcher.fetch directly or
 * through launch, and waits for ads_apps, read through rows(), to take the expected shape.
 */
package com.rensania.galaxys10

import androidx.lifecycle.Observer
import app.check.AppFetcher
import app.model.AppEntity
import app.nav.paper.AppsRepository
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppDataTest : AppTestBase() {

    /**
     * Example: entry("a.one", "One") gives
     * {"package":"a.one","name":"One","recommendurl":"a.one.png"}; a null name leaves the name key
     * out, which is what makes an entry incomplete.
     */
    private fun entry(pkg: String, name: String?) =
        """{"package":"$pkg",${if (name != null) "\"name\":\"$name\"," else ""}"recommendurl":"$pkg.png"}"""

    private fun serve(vararg entries: String) =
        server.enqueue(MockResponse().setBody("""{"mrecs":[${entries.joinToString(",")}]}"""))

    @Test
    fun fetchReplacesTheRowsWithTheServedApps() {
        insert("old")
        serve(entry("a.one", "One"), entry("b.two", "Two"))
        AppFetcher().fetch()
        val icons = server.url("/icons/")
        // Each expected icon is the icons base plus recommendurl, and the row old is gone: the
        // test expects a fetch to replace the table, not merge into it.
        waitUntil { rows() == listOf("a.one One ${icons}a.one.png", "b.two Two ${icons}b.two.png") }
        assertEquals("/apps", server.takeRequest().path)
    }

    @Test
    fun fetchKeepsTheRowsForAShortBodyOrAnIncompleteEntry() {
        insert("old")
        // Served to the first fetch: a body cut before its closing brace. The second fetch gets
        // two entries, the second without a name.
        server.enqueue(MockResponse().setBody("{\"mrecs\":[]"))
        serve(entry("a.one", "One"), entry("b.two", null))
        repeat(2) {
            AppFetcher().fetch()
            // takeRequest waits until the fetch reaches the server, and the sleep gives it time to
            // write. An unchanged table then means the rows were kept, not that the fetch was
            // still running.
            server.takeRequest(5, TimeUnit.SECONDS)
            Thread.sleep(300)
            assertEquals(listOf("old title old null"), rows())
        }
    }

    @Test
    fun emptyDatabaseFetchesAtStart() {
        serve(entry("a.one", "One"))
        launch()
        waitUntil { rows().size == 1 }
        assertEquals(1, server.requestCount)
    }

    @Test
    fun filledDatabaseFetchesOnlyWhenTheUpdateFlagIsSet() {
        insert("old")
        serve(entry("a.one", "One"))
        launch()
        // Waits until the launched activity observes the flag, so the start-up decision to fetch
        // or not has been made before checking that no request went out.
        waitUntil { AppsRepository.instance.getUpdateAppsBtn().hasObservers() }
        assertEquals(0, server.requestCount)
        AppsRepository.instance.performUpdateAppsBtn(1)
        waitUntil { rows().map { it.substringBefore(' ') } == listOf("a.one") }
        assertEquals(1, server.requestCount)
        // The flag goes back to null after the fetch, so a later 1 differs from the stored value
        // and triggers again.
        assertNull(AppsRepository.instance.getUpdateAppsBtn().value)
    }

    @Test
    fun databaseReplacesSameIdAndReportsChanges() {
        val dao = dao()
        var seen: List<AppEntity>? = null
        dao.getAll().observeForever(Observer { seen = it })
        // getFirstId is expected to give null on an empty table, both before any insert and again
        // after deleteAll.
        assertNull(onWorker { dao.getFirstId() })
        insert("a", "b")
        waitUntil { seen?.map { it.title } == listOf("title a", "title b") }
        // Inserting id a again is expected to replace that row rather than fail on the primary
        // key; titles are sorted after this because the test does not fix the row order.
        onWorker { dao.database.runInTransaction { dao.insertAdapter.insert(AppEntity("a", "a", "new", "", "", "")) } }
        waitUntil { seen?.map { it.title }?.sorted() == listOf("new", "title b") }
        onWorker { dao.deleteAll() }
        waitUntil { seen?.isEmpty() == true }
        assertNull(onWorker { dao.getFirstId() })
    }
}
