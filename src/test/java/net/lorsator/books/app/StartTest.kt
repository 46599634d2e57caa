package net.lorsator.books.app

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.testing.AppTestRunner
import net.lorsator.books.app.books_views.features.home.ChooseModeFragment
import net.lorsator.books.app.books_views.features.home.HomeFragment
import net.lorsator.books.app.books_views.features.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class StartTest {
    @Test
    fun theLauncherShowsChooseModeThenHomeWithTheServersCards() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_main_container) is ChooseModeFragment)
                activity.findViewById<View>(R.id.second_mode_button).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            waitUntil { scenario.home()?.view?.findViewById<RecyclerView>(R.id.rv_home_main)?.adapter?.itemCount ?: 0 > 0 }
        }
    }

    private fun ActivityScenario<MainActivity>.home(): HomeFragment? {
        var home: HomeFragment? = null
        onActivity { home = it.supportFragmentManager.findFragmentById(R.id.fl_main_container) as? HomeFragment }
        return home
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20)
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
