/*
 * Launches MainActivity as the other tests do, but without AppTestBase, so nothing resets the
 * database or sets up a local server and the app uses whatever cipher.res and cipher.re the JVM
 * gets. It waits for the image list to fill, then prints the title, the tab names and each row's
 * id and image. Finally it lays the window out at 360 by 640 pixels and writes it as a PNG.
 */
package com.rensania.galaxys10

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.amodel1.audiolist.ImageListAdapter
import com.rensania.galaxys10.views.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: runs the app under Robolectric against the recommended-apps server named by
 * -Dcipher.res and -Dcipher.re, prints what the screen shows and draws it to target/start.png.
 * Not part of the plain test run (its name ends in Example).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartExample {

    @Test
    fun start() {
        // setup() runs create, start, post-create and resume and makes the window visible, as a
        // real start would.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.image_list)
        // waitUntil throws after about 5 seconds if no rows arrive, for example when the server
        // serves none.
        waitUntil { list.adapter!!.itemCount > 0 }
        // 100 rounds of one looper pass plus 20 ms give the images about 2 seconds more.
        repeat(100) { waitUntil { true }; Thread.sleep(20) } // time for the icons to load
        println("Screen: ${activity.title}, tabs: Apps | Images | My apps | About")
        (list.adapter as ImageListAdapter).data.forEach { println("  app ${it.id}: ${it.image}") }
        val root: View = activity.window.decorView
        // At mdpi one dp is one pixel, so exact specs of 360 by 640 match the w360dp-h640dp
        // configuration and the bitmap holds the whole screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 360, 640)
        val bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder must already exist in the working directory, or outputStream throws;
        // the quality 100 is ignored for PNG.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Drawn to target/start.png")
    }
}
