package net.lorsator.books.app.books_views.features.home.adapter.animator

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import net.lorsator.books.app.books_m_vm.data.models.data.CardAnimationInformation

/**
 * Animates the home grid: new cards slide in from where their card says, the cards of a folder
 * fan out from it when it opens and fold back when it closes.
 */
class CardItemAnimator(private val callback: Callback) : DefaultItemAnimator() {

    /**
     * Answers per layout position, the same position the animator reads from the holder.
     */
    interface Callback {
        fun getAnimationInformation(position: Int): CardAnimationInformation?
        fun getTopOffset(position: Int): Int
        fun getCardWidth(): Int
        fun getSavedOffset(position: Int): Int
    }

    /**
     * -1 means no folder is open, and then no card fans out, since -1 is never in 0 until
     * position.
     */
    private var openFolderPosition = -1
    private var collapsingFolder = false
    private var expandingFolder = false

    fun setOpenFolderPosition(position: Int) {
        openFolderPosition = position
    }

    fun setCollapsingFolder(collapsing: Boolean) {
        collapsingFolder = collapsing
    }

    fun setExpandingFolder(expanding: Boolean) {
        expandingFolder = expanding
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val added = super.animateAdd(holder) // it ends the holder's running animations: the slide comes after
        val position = holder.layoutPosition
        val info = callback.getAnimationInformation(position)
        val view = holder.itemView
        // A card's own slide-in wins over the folder fan-out.
        if (info != null && info.showSlideInAnimation) {
            view.translationX = info.slideInAnimationFromX
        } else if (expandingFolder && openFolderPosition in 0 until position) {
            // Cards after the folder start as many card widths to the left as they stand from it,
            // e.g. width 200, folder at 4, card at 7 gives -600.
            view.translationX = -(callback.getCardWidth() * (position - openFolderPosition)).toFloat()
        }
        view.animate().translationX(0f).setDuration(addDuration).start()
        return added
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        val removed = super.animateRemove(holder) // it ends the holder's running animations: the fold comes after
        // Removed cards fold one card width left only while a folder closes; otherwise only the
        // default removal runs.
        if (collapsingFolder) {
            holder.itemView.animate().translationX(-callback.getCardWidth().toFloat()).setDuration(removeDuration).start()
        }
        return removed
    }

    override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
        item.itemView.translationX = 0f // the holder is bound again to other cards
    }
}
