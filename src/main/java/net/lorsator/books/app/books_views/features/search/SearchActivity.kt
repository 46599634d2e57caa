/*
 * Activity that starts its navigation host on the search graph and passes along whether it was
 * opened in audio-reader mode. createIntent stores that flag under the same key the activity
 * reads. The layout must be set before the graph is attached.
 */
package net.lorsator.books.app.books_views.features.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.di.BooksApp
import net.lorsator.books.app.R
import app.audio.ui.BaseActivity

class SearchActivity : BaseActivity() {

    private fun openSearchDestination() {

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment)

        // If no nav host fragment is found, the method returns and no graph is set.
        val navController = navHostFragment?.findNavController() ?: return

        // A missing extra falls back to false.
        val bundle = bundleOf(
            "KEY_SEARCH_IS_AUDIO_READER" to (intent.extras?.getBoolean("KEY_SEARCH_IS_AUDIO_READER") ?: false),
        )

        // Sets the search graph with the start arguments
        navController.navInflater.inflate(R.navigation.searchDestination)?.let {
            navController.setGraph(it, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        (applicationContext as BooksApp).appComponent.inject(this)
        openSearchDestination()
    }

    companion object {
        fun createIntent(context: Context, isAudioReader: Boolean): Intent =
            Intent(context, SearchActivity::class.java).apply {
                // Brings an existing SearchActivity to the front rather than creating another.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("KEY_SEARCH_IS_AUDIO_READER", isAudioReader)
            }
    }
}
