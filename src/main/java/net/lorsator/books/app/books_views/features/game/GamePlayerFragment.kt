/*
 * Hosts a browser game inside a WebView for one book card, passed in as JSON. Lifecycle callbacks
 * run it in order: dependencies are injected on attach, the card is read on create, and the page
 * is set up and loaded once the view exists. The page script calls close through the lorsator
 * bridge, which saves the result for memory and puzzle games. It then tears down the WebView,
 * restarts app audio and finishes the activity.
 */
package net.lorsator.books.app.books_views.features.game

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.exceptions.BookNullException
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import app.di.cache.GameViewModel
import net.lorsator.books.app.R
import app.audio.ui.BaseFragment
import timber.log.Timber

class GamePlayerFragment : BaseFragment() {
    private val viewModel: GameViewModel by viewModels { viewModelFactory }
    @Inject lateinit var audioController: SoundEffectPlayer

    /**
     * Read the incoming arguments
     */
    private fun readArguments() {
        // Missing arguments, a missing KEY_BOOK or a null book string each throw during onCreate,
        // so the fragment cannot run without a card.
        val args = arguments ?: throw IllegalArgumentException("Arguments cant be null")
        viewModel.useCachedImage = args.getBoolean("KEY_USE_CACHE")
        if (args.containsKey("KEY_BOOK")) {
            // The card travels as JSON text and Gson rebuilds it into a Card for the view model.
            viewModel.card = Gson().fromJson(
                args.getString("KEY_BOOK") ?: throw BookNullException(), Card::class.java)
        } else
            throw IllegalArgumentException("Arguments must contain KEY_BOOK")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val containerId = R.id.gameWebView
        view?.findViewById<WebView>(containerId)?.apply {
            webChromeClient = WebChromeClient()

            webViewClient = WebViewClient()
            // Page scripts can call this fragment's @JavascriptInterface methods, here close, as
            // the object lorsator.
            addJavascriptInterface(this@GamePlayerFragment, "lorsator")

            with(settings) {
                loadWithOverviewMode = true
                useWideViewPort = true
                javaScriptEnabled = true
                // File and content URLs may load, but scripts on file URLs get no access to other
                // files or origins.
                allowFileAccess = true
                allowContentAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                domStorageEnabled = true
                databaseEnabled = true
            }
        }

        with (viewModel) {
            // The URL comes from the view model's card; if it is null, the url!! below throws.
            val url = buildGameUrl()

            // Pause audio when using the music game
            if (viewModel.card?.gameType == "music") {
                // Only the music game pauses app audio, but close restarts it for every game type.
                audioController.pause()
            }

            view?.findViewById<WebView>(containerId)?.loadUrl(url!!)
        }

        // Focus lets the game page receive key input.
        view?.findViewById<WebView>(containerId)?.requestFocus()
    }

    private fun destroyWebView() {
        val containerId = R.id.gameWebView
        // Child views are removed before destroy; the safe calls make this a no-op once the view
        // is gone.
        view?.findViewById<WebView>(containerId)?.removeAllViews()
        view?.findViewById<WebView>(containerId)?.destroy()
    }

    /**
     * The page calls this on a WebView background thread, so view and activity work is moved to
     * the main thread below.
     */
    @JavascriptInterface
    fun close(resultCode: Int, result: String?) {
        // Save the game result
       if (result != null) {
           // Other game types, or a null result, are closed without saving.
           when (viewModel.card?.gameType) {
               "memory",
               "puzzle" -> viewModel.saveGame(result)
           }
       }

        GlobalScope.launch(Dispatchers.Main) {
            // Release our webview
            destroyWebView()

            audioController.start()

            activity?.finish()
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// Fragment events

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Inject dependencies
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_game_player, container, false)
        Timber.d("onCreateView")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        setupWebView()
    }

    override fun onResume() {
        super.onResume()

        // Forwards the fragment's pause and resume so the WebView suspends and restarts its work
        // with it.
        view?.findViewById<WebView>(R.id.gameWebView)?.onResume()
        view?.findViewById<WebView>(R.id.gameWebView)?.requestFocus()
    }

    override fun onPause() {
        super.onPause()

        view?.findViewById<WebView>(R.id.gameWebView)?.onPause()
    }

    override fun onDestroy() {
        // By now onDestroyView has normally run and view is null, so this usually does nothing.
        destroyWebView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Runs while view is still set, so this is where the WebView is actually released when the
        // game is not closed by the page.
        destroyWebView()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
