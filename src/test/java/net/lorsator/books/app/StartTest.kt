/*
 * Launches the app from its launcher under AppTestRunner. It expects the mode chooser first, then
 * Home once the second mode button is clicked. Home's main list must then be filled with cards
 * from the stub server.
 */
package net.lorsator.books.app

import android.view.View
import app.testing.AppDriver
import app.testing.AppTestRunner
import net.lorsator.books.app.books_views.features.home.ChooseModeFragment
import net.lorsator.books.app.books_views.features.home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class StartTest {
    @Test
    fun theLauncherShowsChooseModeThenHomeWithTheServersCards() {
        AppDriver.launch().use { scenario ->
            assertTrue(AppDriver.current(scenario) is ChooseModeFragment)
            scenario.onActivity { it.findViewById<View>(R.id.second_mode_button).performClick() }
            // Home has to be the current fragment before the next wait reads its view through
            // home(scenario).
            AppDriver.waitUntil { AppDriver.current(scenario) is HomeFragment }
            AppDriver.waitUntil { AppDriver.home(scenario)!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_home_main).adapter!!.itemCount > 0 }
        }
    }
}
