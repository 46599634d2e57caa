/*
 * Hosts one fragment at a time in fl_main_container: ChooseModeFragment on a fresh start, then
 * HomeFragment once onModeChosen gets the chosen mode.
 */
package net.lorsator.books.app.books_views.features.main

import android.os.Bundle
import androidx.core.os.bundleOf
import app.audio.ui.BaseActivity
import app.di.BooksApp
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_views.features.home.ChooseModeFragment
import net.lorsator.books.app.books_views.features.home.HomeFragment

/**
 * The launcher: the choice of reading or listening first, then Home in that mode.
 */
class MainActivity : BaseActivity(), IMainActivity {
    lateinit var glide: RequestManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as BooksApp).appComponent.inject(this)
        setContentView(R.layout.activity_main)
        // After recreation the fragment manager restores the current fragment, so adding one again
        // is skipped.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_main_container, ChooseModeFragment())
                .commit()
        }
    }

    override fun onModeChosen(isAudio: Boolean) {
        // Replaced without a back stack entry, so Back from Home doesn't return to the mode
        // choice.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_main_container, HomeFragment().apply {
                // The mode reaches Home under this literal key.
                arguments = bundleOf("ARG_START_WITH_AUDIO_MODE" to isAudio)
            })
            .commit()
    }
}
