package app.di.cache

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.data.cache.BooksCache
import java.util.Locale
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.Kid

class GameViewModel(
    private val booksCache: BooksCache
) : ViewModel() {

    /**
     * Difficulty levels for games.
     */
    enum class Difficulty(val raw: Int) {
        /**
         * raw is used as an index into the four-entry level arrays, so it must stay within 0..3 or
         * the fallback value 4 is used.
         */
        EASY(0),
        MEDIUM(1),
        HARD(2),
        VERYHARD(3);

        companion object {
            const val RAW_EASY = 0
            const val RAW_MEDIUM = 1
            const val RAW_HARD = 2
            const val RAW_VERYHARD = 3

            /**
             * These constants repeat the enum raw values and must be kept equal to them by hand.
             */
            const val RAW_DEFAULT = RAW_MEDIUM
        }
    }

    // Flag to control if cached image path should be used in the game URL
     var useCachedImage: Boolean = false
     var card: Card? = null

    // Puzzle levels per age group, indexed by difficulty
    private val puzzleGridEasy = intArrayOf(1, 2, 3, 5)
    private val puzzleGridMedium = intArrayOf(2, 3, 4, 5)
    private val puzzleGridHard = intArrayOf(3, 4, 5, 6)

    // Memory, color and music levels per age group, indexed by difficulty
    private val memoryPairsEasy = intArrayOf(2, 4, 6, 8)
    private val memoryPairsMedium = intArrayOf(8, 12, 18, 24)
    private val memoryPairsHard = intArrayOf(12, 24, 32, 40)

    /**
     * Builds a base URL for color game with global and difficulty parameters.
     */
    private fun buildColorGameUrl(level: Int): String {
        val base = "file:///android_asset/games/color/index.html"
        return Uri.parse(base).buildUpon()
            .appendQueryParameter("v", "1")
            .appendQueryParameter("global", "1")
            .appendQueryParameter("dif", level.toString())
            .build().toString()
    }
    /**
     * Maps age and difficulty to the level used by memory, color and music games.
     */
    private fun mapMemoryLevel(age: Int, kidDifficulty: Difficulty): Int {
        val raw = kidDifficulty.raw

        return when {
            // Bands are inclusive upper bounds, checked in order. For example, age 4 and MEDIUM
            // (raw 1) give memoryPairsMedium[1] = 12. The fallback 4 applies only when raw falls
            // outside 0..3.
            age <= 2 -> memoryPairsEasy.getOrElse(raw) { 4 }
            age <= 5 -> memoryPairsMedium.getOrElse(raw) { 4 }
            age <= 10 -> memoryPairsHard.getOrElse(raw) { 4 }
            else -> 4 // fallback default
        }
    }
    /**
     * Builds the URL for the memory game with parameters and optional load parameter from cache.
     */
    private fun buildMemoryGameUrl(dif: Int): String {
        val base = "file:///android_asset/games/puzzle/index_memory.html"
        val url = Uri.parse(base).buildUpon()
            .appendQueryParameter("v", "1")
            .appendQueryParameter("global", "1")
            .appendQueryParameter("dif", dif.toString())
            .build().toString()
        // The saved state is keyed by the full URL without "load". A change to any query
        // parameter, or to the image for puzzles, therefore starts from an empty state. The cached
        // value is appended as is, without URI encoding.
        val cached = booksCache.getStringPref(url)
        return if (!cached.isNullOrEmpty()) {
            "$url&load=$cached"
        } else url
    }

    /**
     * Builds base URL for music game with global and difficulty parameters.
     */
    private fun buildMusicGameUrl(level: Int): String {
        val base = "file:///android_asset/games/music/index.html"
        return Uri.parse(base).buildUpon()
            .appendQueryParameter("v", "1")
            .appendQueryParameter("global", "1")
            .appendQueryParameter("dif", level.toString())
            .build().toString()
    }

    /**
     * Builds URL for puzzle game including image URL parameter.
     */
    private fun buildPuzzleGameUrl(dif: Int, imagePath: String): String {
        val base = "file:///android_asset/games/puzzle/index_puzzle.html"
        val url = Uri.parse(base).buildUpon()
            .appendQueryParameter("v", "1")
            .appendQueryParameter("global", "1")
            .appendQueryParameter("dif", dif.toString())
            .appendQueryParameter("img", imagePath)
            .build().toString()
        val cached = booksCache.getStringPref(url)
        return if (!cached.isNullOrEmpty()) {
            "$url&load=$cached"
        } else url
    }


    /**
     * Maps age and difficulty to the level for puzzles.
     */
    private fun mapPuzzleLevel(age: Int, kidDifficulty: Difficulty): Int {
        val raw = kidDifficulty.raw

        return when {
            // For example, age 7 and HARD (raw 2) give puzzleGridHard[2] = 5. Ages above 10 always
            // get 4.
            age <= 2 -> puzzleGridEasy.getOrElse(raw) { 4 }
            age <= 5 -> puzzleGridMedium.getOrElse(raw) { 4 }
            age <= 10 -> puzzleGridHard.getOrElse(raw) { 4 }
            else -> 4 // fallback default
        }
    }

    /**
     * Builds the full game URL based on current card and kid properties.
     * If no card is available or the game type is unsupported, returns null.
     */
    fun buildGameUrl(): String? {
        val kid = booksCache.selectedKid
        // With no selected kid the level bands use the default age.
        val age = kid?.age ?: Kid.DEFAULT_AGE // Provide fallback age

        val c = card ?: return null
        // Memory, color and music all take their level from mapMemoryLevel. Puzzle ignores this
        // value and computes its own from mapPuzzleLevel.
        val difficulty = mapMemoryLevel(age, c.difficulty)

        // The comparison is case-insensitive, so "Puzzle" and "PUZZLE" both match. A null gameType
        // returns null.
        return when (c.gameType?.lowercase(Locale.getDefault())) {
            "memory" -> buildMemoryGameUrl(difficulty)
            "puzzle" -> {
                // Use cached image path if flag is true, else use remote URL
                val imagePath = if (useCachedImage) c.cachedGameImagePath else c.gameImageUrl
                // A puzzle cannot start without an image, so a null or empty path yields no URL at
                // all.
                if (!imagePath.isNullOrEmpty()) {
                    buildPuzzleGameUrl(mapPuzzleLevel(age, c.difficulty), imagePath)
                } else {
                    null // no image, skip puzzle
                }
            }
            "hide" -> {
                // Fixed game URL for hide type
                "file:///android_asset/games/hide/index.html"
            }
            "color" -> {
                buildColorGameUrl(difficulty)
            }
            "music" -> {
                buildMusicGameUrl(difficulty)
            }

            else -> null // Unsupported game type
        }
    }

    /**
     * Saves the game state string keyed by the built URL.
     */
    fun saveGame(saveString: String) {
        // The cached "&load=" part is stripped so the key equals the bare URL that the build
        // functions look up. substringBefore returns the whole URL when there is no "&load=", as
        // with hide, color and music.
        val keyPref = buildGameUrl()?.substringBefore("&load=")

        booksCache.saveStringPref(keyPref, saveString)
    }


}
