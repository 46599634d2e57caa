/*
 * Shows the sub-cards of a folder card one at a time in a reader, and can follow each one with a
 * quiz. onCreate injects the view model factory. On first creation it reads the folder, the audio
 * flag and the start index into the view model, then builds the book navigation graph. The graph
 * opens on the current sub-card, which is passed to it as JSON. Fragment callbacks through
 * BookActionListener change the shared index, rebuild the reader, or open the quiz and quiz result
 * screens.
 */
package net.lorsator.books.app.books_views.features.book

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import javax.inject.Inject
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Question
import app.vm.card.CardViewModel
import app.di.BooksApp
import net.lorsator.books.app.R
import app.audio.ui.BaseActivity

class BookActivity : BaseActivity(), BookActionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory must be injected before this property is first read, so onCreate injects before
     * initFromIntent runs.
     */
    private val viewModel: CardViewModel by viewModels { viewModelFactory }

    private fun initFromIntent() {
        val folder = viewModel.loadCard()
        // A missing card or one that is not a folder throws IllegalArgumentException, and the
        // activity fails to start.
        require(folder != null && folder.cardType == Card.CardType.FOLDER) { "Card must be of type Folder" }

        viewModel.card = folder
        val isAudioReader = intent?.extras?.getBoolean(KEY_BOOK_IS_AUDIO_READER) ?: false
        viewModel.isAudioReader = isAudioReader

        // Missing extras fall back to index 0.
        val startPosition = intent?.extras?.getInt(KEY_FOLDER_START_POSITION, DEFAULT_START_POSITION) ?: DEFAULT_START_POSITION
        viewModel.index = startPosition
    }

    private fun navigateToReader() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val navController = navHostFragment?.findNavController()

        val useCache = intent?.extras?.getBoolean(KEY_USE_CACHE) ?: false

        val args = Bundle().apply {
            // The index must be a valid position in the folder's subcards, and card and subcards
            // must be non-null; otherwise this line throws.
            putString("KEY_BOOK", Gson().toJson(viewModel.card!!.subcards!![viewModel.index]))
            putBoolean(KEY_USE_CACHE, useCache)
        }

        // The graph is inflated fresh on each call so the start destination can switch between the
        // audio reader and the text reader before setGraph opens it with args.
        val graph = navController
            ?.navInflater
            ?.inflate(R.navigation.book_nav_graph)
        if (viewModel.isAudioReader) {
            graph?.setStartDestination(R.id.audioBookReaderFragment)
        } else {
            graph?.setStartDestination(R.id.bookReaderFragment)
        }
        navController?.setGraph(graph!!, args)
    }

    private fun advanceToNextBook() {
        // Example: with 3 sub-cards and index 2, newIndex is 3, which is at least 3, so the
        // activity finishes; with index 0 it moves to 1 and the reader reloads.
        val newIndex = viewModel.index + 1

        if (newIndex >= (viewModel.card?.subcards?.size ?: 0)) {
            finish()
        } else {
            viewModel.index = newIndex
            navigateToReader()
        }
    }

    private fun navigateToQuiz(subCardQuestions: List<Question>) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val navController = navHostFragment?.findNavController()

        val args = Bundle().apply {
            putString("KEY_QUESTIONS", Gson().toJson(subCardQuestions))
        }

        navController?.navigate(R.id.quizFragment, args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book)

        (applicationContext as BooksApp).appComponent
            .inject(this)
        resumeAudioOnStart = false

        // After recreation the view model already holds the card and index, so the intent is read
        // only on first creation, while the reader is rebuilt every time.
        if (savedInstanceState == null) {
            initFromIntent()
        }

        navigateToReader()
    }

    override fun onNextBook() {
        advanceToNextBook()
    }

    override fun onRefresh() {
        navigateToReader()
    }

    override fun onQuizFinished(correctAnswersCount: Int) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val navController = navHostFragment?.findNavController()

        val args = Bundle().apply {
            putInt("KEY_QUIZ_CORRECT_ANSWERS_COUNT", correctAnswersCount)
        }

        navController?.navigate(R.id.quizResultFragment, args)
    }

    override fun onClose() {
        val subCards = viewModel.card?.subcards
        var currentSubCard: Card? = null

        if (subCards != null) {
            val i = viewModel.index
            // An index outside the list leaves currentSubCard null, which counts as having no
            // questions and advances.
            if (i in (0 until subCards.size)) {
                currentSubCard = subCards[i]
            }
        }


        // Only open the quiz when the current page has questions
        if (currentSubCard?.questions.isNullOrEmpty() || viewModel.isBookQuizDisabled) {
            advanceToNextBook()
        } else {
            // This branch runs only when questions is non-empty, so currentSubCard is non-null
            // here.
            navigateToQuiz(currentSubCard!!.questions!!)
        }
    }

    companion object {
        private const val KEY_USE_CACHE = "KEY_USE_CACHE"
        const val KEY_FOLDER_START_POSITION = "KEY_FOLDER_START_POSITION"
        const val KEY_BOOK_IS_AUDIO_READER = "KEY_BOOK_IS_AUDIO_READER"

        private const val DEFAULT_START_POSITION = 0

        fun createIntent(
            context: Context,
            isAudioReader: Boolean,
            folder: Card,
            startPosition: Int,
            useCache: Boolean
        ) = Intent(context, BookActivity::class.java).apply {
            putExtra(KEY_BOOK_IS_AUDIO_READER, isAudioReader)
            putExtra(KEY_FOLDER_START_POSITION, startPosition)
            putExtra(KEY_USE_CACHE, useCache)

            // An existing BookActivity in the task is brought to the front instead of a second
            // instance being started.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
    }
}
