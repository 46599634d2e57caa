/*
 * Binds a card item to a grid cell and turns touch events from its parent into a three-way answer.
 * bind stores the item so that refreshState and updateCard can redraw it later. handleTouch drives
 * the pressed state, and clearPressState and resetState undo it.
 */
package net.lorsator.books.app.books_views.features.home.adapter.cell

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.annotations.CardColorIdKt
import net.lorsator.books.app.books_views.features.home.adapter.CardAdapter

/**
 * A cell of the home grid: its picture, title and colour, and the press state of a touch on it.
 */
abstract class BaseCellViewHolder(protected val glide: RequestManager, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Null when the cell's layout has no such view; bind then skips it.
     */
    protected val image: ImageView? = view.findViewById(R.id.iv_cell_image)
    protected val title: TextView? = view.findViewById(R.id.tv_cell_title)

    /**
     * RecyclerView's NO_POSITION (-1) while the holder is not bound to an adapter position.
     */
    val bindingPosition: Int
        get() = bindingAdapterPosition

    protected var item: CardAdapter.CardItem? = null

    /**
     * @return 1 when the touch is not for this cell, 2 while it keeps tracking the pointer, 3 when the cell is chosen
     */
    open fun handleTouch(x: Int, y: Int, action: Int, actionIndex: Int, event: MotionEvent): Int {
        // x and y must be in the parent's coordinates, because getHitRect gives the cell's bounds
        // there.
        val bounds = Rect()
        itemView.getHitRect(bounds)
        return when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                if (!bounds.contains(x, y)) return TOUCH_NONE
                itemView.isPressed = true
                TOUCH_TRACK
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // An up always clears the press, but it selects the cell only when it lands inside
                // the cell.
                clearPressState()
                if (bounds.contains(x, y)) TOUCH_SELECT else TOUCH_NONE
            }
            MotionEvent.ACTION_CANCEL -> {
                clearPressState()
                TOUCH_NONE
            }
            else -> TOUCH_TRACK
        }
    }

    fun clearPressState() {
        itemView.isPressed = false
    }

    open fun resetState() {
        clearPressState()
    }

    open fun refreshState() {
        // Rebinds with isOpen set to false, so a refresh also clears the selected state.
        item?.let { updateCard(it, bindingPosition, false, false) }
    }

    open fun bind(item: CardAdapter.CardItem, position: Int, isOpen: Boolean, animate: Boolean) {
        this.item = item
        val card = item.card
        title?.text = card.title
        // The colour comes from the item's own position, not from the adapter position.
        itemView.setBackgroundColor(CardColorIdKt.getColorResourceFromId(item.position, itemView.context))
        // Falls back to coverImageUrl when imageUrl is null.
        image?.let { glide.load(card.imageUrl ?: card.coverImageUrl).into(it) }
        itemView.isSelected = isOpen
    }

    open fun updateCard(item: CardAdapter.CardItem, position: Int, isOpen: Boolean, canSpin: Boolean) {
        bind(item, position, isOpen, canSpin)
    }

    companion object {
        const val TOUCH_NONE = 1
        const val TOUCH_TRACK = 2
        const val TOUCH_SELECT = 3
    }
}
