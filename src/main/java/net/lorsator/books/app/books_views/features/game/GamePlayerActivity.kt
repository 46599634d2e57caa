/*
 * Runs a game screen from a Card passed in the launch intent. createIntent stores the card as JSON
 * plus a cache flag, and onCreate then calls openGame. openGame parses the card back, checks that
 * it is a game, and starts the game navigation graph in gameContainer, passing the same two values
 * as its start arguments. Back presses are handed to the hosted game fragment when the container
 * exists.
 */
package net.lorsator.books.app.books_views.features.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.exceptions.GameNullException
import app.di.BooksApp
import net.lorsator.books.app.R
import app.audio.ui.BaseActivity

class GamePlayerActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, game: Card, useCache: Boolean) : Intent {
            return Intent(context, GamePlayerActivity::class.java).apply {
                putExtra("KEY_BOOK", Gson().toJson(game))
                putExtra("KEY_USE_CACHE", useCache)

                // REORDER_TO_FRONT brings a running instance of this activity forward instead of
                // stacking a new one.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
        }
    }

    private fun openGame() {
        // A missing extra throws GameNullException; a card that fails to parse or isn't GAME fails
        // require with IllegalArgumentException.
        val json = intent.getStringExtra("KEY_BOOK") ?: throw GameNullException()
        val card: Card? = Gson().fromJson(json, Card::class.java)

        require(card != null && card.cardType == Card.CardType.GAME) { "Card must be of type Game" }


        // Setup our navigation controller
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.gameContainer)
        val navController = navHostFragment?.findNavController()
        // Missing extras or key fall back to false.
        val useCache = intent?.extras?.getBoolean("KEY_USE_CACHE") ?: false

        val bundle = Bundle().apply {
            putString("KEY_BOOK", Gson().toJson(card))
            putBoolean("KEY_USE_CACHE", useCache)
        }

        // Start the game graph with the card as its start arguments
        val graph = navController?.navInflater?.inflate(R.navigation.game_navigation)
        // With no container fragment, no graph is set.
        if (graph != null) {
            navController?.setGraph(graph, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.game_player_activity)

        // Inject dependencies
        (applicationContext as BooksApp).appComponent.inject(this)
        resumeAudioOnStart = false

        // Must follow setContentView, because openGame looks up gameContainer in that layout.
        openGame()
    }

    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.gameContainer)
        if (navHostFragment != null) {
            // Only the first child fragment is checked; if it isn't a GamePlayerFragment, the back
            // press does nothing.
            val currentFragment = navHostFragment.childFragmentManager.fragments[0] as? GamePlayerFragment
            currentFragment?.close(0, null)
        } else {
            super.onBackPressed()
            // Audio restarts only on this path, after the default back handling.
            audioController.start()
        }
    }
}
