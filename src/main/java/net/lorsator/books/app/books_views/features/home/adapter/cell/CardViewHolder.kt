package net.lorsator.books.app.books_views.features.home.adapter.cell

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt
import net.lorsator.books.app.books_m_vm.data.models.data.BackPackProgress
import net.lorsator.books.app.books_views.features.home.adapter.BackpackActions
import net.lorsator.books.app.books_views.features.home.adapter.CardAdapter

/**
 * A book: its backpack button downloads it or takes it out, and its bar shows the download.
 */
open class CardViewHolder(
    glide: RequestManager,
    view: View,
    private val actions: BackpackActions,
    private val isBackpack: Boolean = false
) : BaseCellViewHolder(glide, view), BackPackProgressListener {
    private val progress: ProgressBar? = view.findViewById(R.id.pb_cell_progress)
    private val backpackButton: ImageView? = view.findViewById(R.id.iv_cell_backpack)

    override fun handleTouch(x: Int, y: Int, action: Int, actionIndex: Int, event: MotionEvent): Int {
        val button = backpackButton
        if (button != null && button.visibility == View.VISIBLE &&
            (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) &&
            x in itemView.left + button.left..itemView.left + button.right &&
            y in itemView.top + button.top..itemView.top + button.bottom) {
            clearPressState()
            toggleBackpack()
            return TOUCH_NONE
        }
        return super.handleTouch(x, y, action, actionIndex, event)
    }

    fun toggleBackpack() {
        val card = item?.card ?: return
        if (card.backpackState == BackPackStateKt.NOT_DOWNLOADED) {
            actions.downloadBookToBackpack(card)
        } else {
            actions.deleteBookFromBackpack(card)
        }
    }

    override fun bind(item: CardAdapter.CardItem, position: Int, isOpen: Boolean, animate: Boolean) {
        super.bind(item, position, isOpen, animate)
        showState(item.card.backpackState, item.card.backpackDownloadProgress)
    }

    override fun updateBackPackProgress(backPackProgress: BackPackProgress) {
        item?.card?.let {
            it.backpackState = backPackProgress.state
            it.backpackDownloadProgress = backPackProgress.progress
        }
        showState(backPackProgress.state, backPackProgress.progress)
    }

    private fun showState(state: Int, percent: Int) {
        progress?.visibility = if (state == BackPackStateKt.DOWNLOADING) View.VISIBLE else View.GONE
        progress?.progress = percent
        backpackButton?.isActivated = state == BackPackStateKt.DOWNLOADED || isBackpack
    }
}
