package net.lorsator.books.app.books_views.features.main

/**
 * The launcher's choice of mode: reading or listening.
 */
interface IMainActivity {
    fun onModeChosen(isAudio: Boolean = false)
}
