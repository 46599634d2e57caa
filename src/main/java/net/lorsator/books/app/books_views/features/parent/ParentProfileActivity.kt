/*
 * Activity that shows the parent profile layout, sets its orientation by device type and injects
 * its dependencies from the application component. createIntent chooses between starting it in a
 * fresh task and reusing an existing instance.
 */
package net.lorsator.books.app.books_views.features.parent

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.di.BooksApp
import net.lorsator.books.app.R
import app.audio.ui.BaseActivity

class ParentProfileActivity : BaseActivity() {

    private fun applyScreenOrientation() {
        // Tablets get landscape and other devices portrait. The USER variants still let the sensor
        // pick either direction of that orientation.
        requestedOrientation = when (resources.getBoolean(R.bool.isTablet)) {
            true -> ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            false -> ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyScreenOrientation()
        setContentView(R.layout.activity_parent_profile)
        (applicationContext as BooksApp).appComponent.inject(this)
    }

    /**
     * Also pauses when this activity is the task root, as it is after a clearStack launch.
     */
    override fun shouldPauseOnStop(): Boolean {
        return super.shouldPauseOnStop() || isTaskRoot
    }

    companion object {
        fun createIntent(context: Context, clearStack: Boolean = false): Intent =
            Intent(context, ParentProfileActivity::class.java).apply {
                // With clearStack true, the current task is emptied and this activity becomes its
                // only member. With false, an existing instance is brought forward instead of a
                // new one being stacked.
                flags = when (clearStack) {
                    true -> Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    false -> Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
            }
    }
}
