/*
 * Card is a mutable model of one content card whose nullable fields hold raw paths and codes,
 * which computed getters turn into full media URLs, a difficulty, a card type and a sound effect
 * on each read. Audio getters prefix one fixed host and image getters another; a missing path
 * yields an empty string, except imageUrl, which yields null. The companion factories build
 * placeholder cards that set only the type, so cardType resolves back to the matching enum
 * constant.
 */
package net.lorsator.books.app.books_m_vm.data.models.data

import java.util.Locale
import net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import app.di.cache.GameViewModel.Difficulty as DIFFICULTY

open class Card : CardAnimationInformation {

    var gameType: String? = null

    /**
     * Raw sound name, turned into a SoundEffect by soundEffect.
     */
    var sound: String? = null
    var cachedGameImagePath: String? = null

    var coverImage: String? = null
    var thematicAudio: String? = null
    var fullAudio: String? = null

    var internalAudioMode: Boolean? = null


    /**
     * Raw difficulty text, read case-insensitively by difficulty.
     */
    var dif: String? = null

    /**
     * Download progress and state of the backpack copy, starting at 0 and NOT_DOWNLOADED.
     */
    var backpackDownloadProgress = 0
    var backpackState = BackPackStateKt.NOT_DOWNLOADED




    /**
     * The id of the card
     */
    var id: String? = null

    /**
     * The raw card type
     */
    var type: String? = null

    /**
     * The card title
     */
    var title: String? = null

    /**
     * Nested cards, each carrying the same fields as this one.
     */
    var subcards: Array<Card>? = null




    /**
     * The card image path
     */
    var imagePath: String? = null


    var gameImage: String? = null


    /**
     * The pages of the card
     */
    var pages: List<Page>? = null

    var questions: List<Question>? = null

    /**
     * Value indication whether user should slide in the card
     */

    override var showSlideInAnimation: Boolean = false

    /**
     * Position from which slide in animation should be done
     */
    override var slideInAnimationFromX = 0f

    override var slideInAnimationFromY = 0f

    override var useCardClosingAnimations = false

    /**
     * @constructor Builds a page object
     * @param title The title of the page
     * @param text The content of the page
     * @param pagePath The path of the image related to the page (can be null)
     * @param audioPath The path of the audio related to the page (can be null)
     */
    class Page(val title: String?, var text: String?, val pagePath: String?, val audioPath: String?) {

        /**
         * Audio url
         */
        val audioUrl: String get() {
            // The path is appended as-is, so it must supply its own leading separator; with no
            // path the result is "", not null.
            return if (audioPath != null) {
                "https://dmvzjemssqhml.cloudfront.net$audioPath"
            } else {
                ""
            }
        }

        /**
         * Page url
         */
        val pageUrl: String get() {
            return if (pagePath != null) {
                "https://d7mlh7d1diyd1.cloudfront.net$pagePath"
            } else {
                ""
            }
        }
    }


    val fullAudioUrl: String get() {
        return if (fullAudio != null) {
            "https://dmvzjemssqhml.cloudfront.net$fullAudio"
        } else {
            ""
        }
    }

    val thematicAudioUrl: String get() {
        return if (thematicAudio != null) {
            "https://dmvzjemssqhml.cloudfront.net$thematicAudio"
        } else {
            ""
        }
    }



    val gameImageUrl: String get() {
        return if (gameImage != null) {
            "https://d7mlh7d1diyd1.cloudfront.net$gameImage"
        } else {
            ""
        }
    }


    /**
     * Returns null rather than "" when imagePath is null, so callers must handle a nullable result
     * here, unlike the other URL getters.
     */
    val imageUrl: String? get() {
        return if (imagePath != null) {
            "https://d7mlh7d1diyd1.cloudfront.net$imagePath"
        } else {
            null
        }
    }

    val coverImageUrl: String get() {
        return if (coverImage != null) {
            "https://d7mlh7d1diyd1.cloudfront.net$coverImage"
        } else {
            ""
        }
    }

    /**
     * Upper-cases dif with the default locale and matches it against the enum names, falling back
     * to MEDIUM; for example, "medium" becomes "MEDIUM" and matches, while "xyz" or a null dif
     * gives MEDIUM.
     */
    val difficulty: DIFFICULTY get() {
        return if(dif != null){
            var uppercaseDif = dif!!.uppercase(Locale.getDefault())
            if(uppercaseDif == null){
                uppercaseDif = DIFFICULTY.MEDIUM.toString()
            }
            DIFFICULTY.values().firstOrNull { it.name == uppercaseDif } ?: DIFFICULTY.MEDIUM
        }else{
            DIFFICULTY.valueOf(DIFFICULTY.MEDIUM.toString())
        }
    }

    /**
     * Recomputed on every read; a null or unrecognised type gives NONE.
     */
    val cardType get() = CardType.fromRaw(type)

    /**
     * A null or empty sound returns NONE without calling fromRaw.
     */
    val soundEffect: SoundEffectPlayer.SoundEffect get() {
        return if(sound != null && sound!!.isNotEmpty()){
            SoundEffectPlayer.SoundEffect.Companion.fromRaw(sound!!)
        }else{
            SoundEffectPlayer.SoundEffect.NONE
        }
    }

    enum class CardType(val raw: String) {
        NONE("none"),
        BOOK("book"),
        FOLDER("folder"),
        WELCOME("welcome"),
        BENEFITS("benefits"),
        SOUND("sound"),
        RANDOM("random"),
        GAME("game");

        companion object {

            /**
             * Matching is exact and case-sensitive: "Book" or null maps to NONE, and so does
             * "none", through the else branch.
             */
            fun fromRaw(raw: String?): CardType {
                return when (raw) {
                    BOOK.raw -> BOOK
                    FOLDER.raw -> FOLDER
                    WELCOME.raw -> WELCOME
                    BENEFITS.raw -> BENEFITS
                    SOUND.raw -> SOUND
                    RANDOM.raw -> RANDOM
                    GAME.raw -> GAME
                    else -> NONE
                }
            }
        }
    }


    companion object {

        /**
         * The number of color types available
         */
        const val NUMBER_OF_COLOR_TYPES = 6

        /**
         * Apart from type, every field keeps its default, so any media URL getter on the welcome
         * card returns "" or null.
         */
        fun createWelcomeCard() : Card{
            val welcomeCard = Card()
            welcomeCard.type = CardType.WELCOME.raw

            return welcomeCard
        }

        /**
         * The title passed in may be null and is stored unchanged.
         */
        fun createBackpackBenefitCard(title: String?) : Card{
            val benefitsCard = Card()
            benefitsCard.type = CardType.BENEFITS.raw
            benefitsCard.title = title

            return benefitsCard
        }

        fun createRandomCard() : Card{
            val randomCard = Card()
            randomCard.type = CardType.RANDOM.raw
            return randomCard
        }
    }


}
