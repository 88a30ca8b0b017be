/*
 * Drives MainActivity under Robolectric through its tabs, lists, dialogs and the About screen,
 * with rows put in ads_apps by insert and the main looper run by waitUntil. The MainActivity
 * extension helpers read the current navigation destination, the list, the snackbar text and the
 * fragment shown in the nav host. tab switches tabs and waits for the destination; holder scrolls
 * a row into view and returns its item view.
 */
package com.rensania.galaxys10

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.model.AppInfo
import app.ui.imagelist.AppListFragment
import app.ui.imagelist.ImageListFragment
import app.viewmodel.AppViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rensania.galaxys10.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTestBase() {

    private fun MainActivity.destination() = findNavController(R.id.fragment).currentDestination?.id

    /**
     * Every list screen uses a RecyclerView with this id, so this returns whichever list is on
     * screen.
     */
    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.image_list)

    private fun MainActivity.tab(id: Int) {
        // Setting selectedItemId runs the listener that NavigationUI installed, so it navigates as
        // a tap on the tab would.
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = id
        waitUntil { destination() == id }
    }

    private fun MainActivity.snackbarText() =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun MainActivity.holder(position: Int): View {
        // A holder exists only once its row is laid out, so this scrolls first and runs the looper
        // until the row is bound.
        list().scrollToPosition(position)
        waitUntil { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The nav host's child manager holds the tab fragments; its primary navigation fragment is the
     * one on screen.
     */
    private fun MainActivity.tabs() = supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager

    private fun MainActivity.shownFragment() = tabs().primaryNavigationFragment

    // Held down past the long-press timeout by touch, so the click that a not-consumed long press
    // lets through on release happens too.
    private fun pressAndHold(view: View) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Runs the main looper past the tap and long-press timeouts with 100 ms to spare, so the
        // view's pending long-press check fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100L))
        // Same down time and position as the down event, so the view takes it as the end of that
        // one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun MainActivity.viewModel() = ViewModelProviders.of(this).get(AppViewModel::class.java)

    /**
     * Example: ids(3) gives app01, app02, app03; the two digits keep string order, the ORDER BY id
     * in rows(), and list positions the same.
     */
    private fun ids(count: Int) = (1..count).map { "app%02d".format(it) }.toTypedArray()

    @Test
    fun startShowsTheAppListTab() {
        val activity = launch()
        // bottom_img is both the start destination and the tab shown as selected.
        assertEquals(R.id.bottom_img, activity.destination())
        assertEquals(R.id.bottom_img, activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }

    @Test
    fun appListLoadsPagesOf12AndOpensTheTappedApp() {
        insert(*ids(30))
        val activity = launch()
        val list = activity.list()
        // The count is shown rows plus one load-more footer: 13 after the first page of 12, then
        // 25 and 31 as each scroll to the footer loads the next page.
        waitUntil { list.adapter?.itemCount == 13 }
        for (shown in listOf(24, 30)) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            waitUntil { list.adapter?.itemCount == shown + 1 }
        }
        // Binding the footer at position 30 asks for a fourth page; the expected 30 means that
        // with no rows left the footer is removed.
        list.scrollToPosition(30)
        waitUntil { list.adapter?.itemCount == 30 }
        // holder(2) is the third row, app03. A click stores it in the shared view model and opens
        // the detail screen.
        activity.holder(2).performClick()
        assertEquals("app03", activity.viewModel().selected?.id)
        waitUntil { activity.destination() == R.id.fullPaperFragment2 }
    }

    // A list left and opened again is a new fragment; the left one must not take later rows.
    @Test
    fun listsLeftAndOpenedAgainNoLongerFollowTheApps() {
        insert(*ids(3))
        val activity = launch()
        // Three rows plus the footer.
        waitUntil { activity.list().adapter?.itemCount == 4 }
        // Kept so it can be checked after a new app list fragment takes its place.
        val leftApps = activity.shownFragment() as AppListFragment
        activity.tab(R.id.bottom_more)
        activity.tab(R.id.bottom_img)
        insert("app04")
        waitUntil { activity.list().adapter?.itemCount == 5 }
        // Expects the left fragment's adapter to be null, so the new row app04 reaches only the
        // new list.
        assertNull(leftApps.adapter)
        activity.tab(R.id.bottom_list)
        val leftImages = activity.shownFragment() as ImageListFragment
        activity.tab(R.id.bottom_img)
        insert("app05")
        waitUntil { activity.list().adapter?.itemCount == 6 }
        // The left image list was made with app01 to app04. Still holding 4 after app05 shows it
        // no longer follows the rows.
        assertEquals(4, leftImages.items?.size)
    }

    // The app list shows the rows first, so the image list has them when its view is made.
    private fun openImageList(): MainActivity {
        insert(*ids(3))
        val activity = launch()
        waitUntil { activity.list().adapter?.itemCount == 4 }
        activity.tab(R.id.bottom_list)
        return activity
    }

    @Test
    fun imageListTipShowsUntilItsActionIsTaken() {
        val activity = openImageList()
        waitUntil { activity.snackbarText() == activity.getString(R.string.snack_delet_msg) }
        // Taking the tip's action is what should stop it; the test then leaves and reopens the
        // list and expects no snackbar.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        activity.tab(R.id.bottom_img)
        activity.tab(R.id.bottom_list)
        // The image list has three rows and no footer; waiting for three children makes sure the
        // new view is laid out before the snackbar is checked.
        waitUntil { activity.list().childCount == 3 }
        assertNull(activity.snackbarText())
    }

    @Test
    fun imageListTapOpensAndLongPressAsksBeforeDeleting() {
        val activity = openImageList()
        // Long-presses the first row, checks that the press did not navigate, and answers the
        // newest dialog with the given button.
        fun answer(button: Int) {
            pressAndHold(activity.holder(0))
            // waitUntil { true } only runs the main looper once, delivering what the press posted.
            waitUntil { true }
            assertEquals(R.id.bottom_list, activity.destination())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        }
        // Negative must leave all three rows.
        answer(DialogInterface.BUTTON_NEGATIVE)
        waitUntil { true }
        assertEquals(3, rows().size)
        answer(DialogInterface.BUTTON_POSITIVE)
        // Positive deletes app01, the first row, from the table, and the adapter then holds only
        // app02 and app03.
        waitUntil { rows().map { it.substringBefore(' ') } == listOf("app02", "app03") }
        waitUntil { (activity.list().adapter as com.quarolor.amodel1.audiolist.ImageListAdapter).data.map(AppInfo::id) == listOf("app02", "app03") }
        // Position 1 is now app03, so the selection follows the current data, not the positions
        // before the delete.
        activity.holder(1).performClick()
        assertEquals("app03", activity.viewModel().selected?.id)
        waitUntil { activity.destination() == R.id.fullPaperFragment2 }
    }

    @Test
    fun myAppsListsTheTitles() {
        insert("a", "b")
        val activity = launch()
        activity.tab(R.id.bottom_mine)
        // Two rows and no footer.
        waitUntil { activity.list().childCount == 2 }
        // Row 1 is b, whose title insert sets to "title b".
        assertEquals("title b", activity.holder(1).findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun aboutHidesTheFailedBannerAndRunsItsButtons() {
        val activity = launch()
        activity.tab(R.id.bottom_more)
        // The banner's load fails in the test, and the screen is expected to hide bn when it does.
        waitUntil { activity.findViewById<View>(R.id.bn).visibility == View.GONE }
        // Both buttons are expected to open this app's own store page; nextStartedActivity takes
        // each started intent in turn.
        for (id in listOf(R.id.rate, R.id.ggap)) {
            activity.findViewById<View>(id).performClick()
            assertEquals("market://details?id=com.rensania.galaxys10", shadowOf(activity).nextStartedActivity.dataString)
        }
        activity.findViewById<View>(R.id.pp).performClick()
        waitUntil { activity.destination() == R.id.prFragment }
        // The privacy link navigates without finishing; only the finish button, which is on the
        // About screen, ends the activity.
        assertFalse(activity.isFinishing)
        activity.tab(R.id.bottom_more)
        activity.findViewById<View>(R.id.finish).performClick()
        assertTrue(activity.isFinishing)
    }

    // The screen changes are run at once, so the banner's failure, posted when the about view was
    // made, arrives after that view is gone.
    @Test
    fun aboutLeftForPrivacyBeforeTheBannerFails() {
        val activity = launch()
        val tabs = activity.tabs()
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.bottom_more
        // executePendingTransactions applies the tab switch at once, so pp exists for the click
        // with no looper run in between.
        tabs.executePendingTransactions()
        activity.findViewById<View>(R.id.pp).performClick()
        // Reaching prFragment while waitUntil runs the looper, and so delivers the late banner
        // failure, shows that failure is handled without the About view.
        tabs.executePendingTransactions()
        waitUntil { activity.destination() == R.id.prFragment }
    }
}
