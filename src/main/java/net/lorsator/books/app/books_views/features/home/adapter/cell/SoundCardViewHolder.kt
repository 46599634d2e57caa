package net.lorsator.books.app.books_views.features.home.adapter.cell

import android.os.Handler
import android.view.View
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.books_views.features.home.adapter.CardAdapter

/** A sound card: it wiggles for as long as its sound plays. */
class SoundCardViewHolder(private val handler: Handler, glide: RequestManager, view: View) : BaseCellViewHolder(glide, view) {
    override fun resetState() {
        super.resetState()
        val duration = item?.card?.soundEffect?.durationInMS ?: return
        if (duration <= 0) return
        itemView.animate().rotation(WIGGLE).setDuration(WIGGLE_MS).start()
        handler.postDelayed({ itemView.animate().rotation(0f).setDuration(WIGGLE_MS).start() }, duration)
    }

    override fun bind(item: CardAdapter.CardItem, position: Int, isOpen: Boolean, animate: Boolean) {
        super.bind(item, position, isOpen, animate)
        itemView.rotation = 0f
    }

    private companion object {
        const val WIGGLE = 4f
        const val WIGGLE_MS = 150L
    }
}
