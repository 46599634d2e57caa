package app.testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lorsator.books.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the app in Robolectric, from the manifest's launcher activity, with the stub
 * server. It prints what the screen shows and saves a picture of it in target/screens/, first the choice of
 * mode, then Home after "read" (or "listen" with -Dmode=audio). Not part of the test run: mvn -B test -Dtest=Launch
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        AppDriver.launch().use { scenario ->
            scenario.onActivity { show(it, "1-choose-mode") }
            // Any value of -Dmode other than "audio", or none, takes the read path.
            val audio = System.getProperty("mode") == "audio"
            // As the class comment describes, first_mode_button is "listen" and second_mode_button
            // is "read".
            scenario.onActivity { it.findViewById<View>(if (audio) R.id.first_mode_button else R.id.second_mode_button).performClick() }
            // Home counts as shown only when its main list holds at least one card from the
            // server. A missing fragment, view or adapter counts as zero.
            AppDriver.waitUntil { (AppDriver.home(scenario)?.view?.findViewById<RecyclerView>(R.id.rv_home_main)?.adapter?.itemCount ?: 0) > 0 }
            // Real sleeps between the idles give work on other threads time to post back to the
            // main looper: 20 × 100 ms, about two seconds.
            repeat(20) { Thread.sleep(100); AppDriver.idle() } // the pictures arrive
            scenario.onActivity { show(it, "2-home") }
        }
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("=== $name: ${activity.javaClass.simpleName}")
        print(root, 0)
        // A view that hasn't been laid out has zero size, and createBitmap rejects a zero side, so
        // each side is at least one pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screens on the first run and does nothing if it already exists.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    private fun print(view: View, depth: Int) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        // If an id has no resource entry name, the view prints without a name instead of failing.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        // Only views with an id or some text get a line, but their children are still walked one
        // level deeper.
        if (id != null || text != null) {
            println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") +
                " [${view.width}x${view.height}]")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
