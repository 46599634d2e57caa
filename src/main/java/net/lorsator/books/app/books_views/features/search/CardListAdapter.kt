/*
 * Shows search result cards in a RecyclerView, binding each to a CardViewHolder with a color
 * picked by position, and passes backpack add and delete requests from holders to the
 * CardActionListener. It also serves as an item touch listener. A press is offered to the cell
 * under the finger, and the pointer and holder are kept only if that cell answers 2. Later events
 * for that pointer then keep tracking, cancel once the finger drifts past the slop, or, on a
 * result of 3, gather every book in the list into one folder card for the listener. Progress
 * updates reach only holders that are laid out, found through the RecyclerView captured on attach.
 */
package net.lorsator.books.app.books_views.features.search

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import kotlin.math.abs
import net.lorsator.books.app.books_m_vm.data.models.annotations.CardColorIdKt.getColorFromIndex
import net.lorsator.books.app.books_m_vm.data.models.data.BackPackProgress
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.R
import net.lorsator.books.app.books_views.features.home.adapter.BackpackActions
import net.lorsator.books.app.books_views.features.home.adapter.CardActionListener
import net.lorsator.books.app.books_views.features.home.adapter.CardAdapter
import net.lorsator.books.app.books_views.features.home.adapter.cell.BaseCellViewHolder
import net.lorsator.books.app.books_views.features.home.adapter.cell.CardViewHolder
import timber.log.Timber

class CardListAdapter(
    context: Context,
    private val glide: RequestManager,
    private val listener: CardActionListener
) : RecyclerView.Adapter<CardViewHolder>(),
    BackpackActions,
    RecyclerView.OnItemTouchListener {

    /**
     * Set in onAttachedToRecyclerView; while it is null, updateBackPackProgress reaches no holder.
     */
    private var recyclerView: RecyclerView? = null
    private var activeHolder: BaseCellViewHolder? = null
    /**
     * Down coordinates are truncated to whole pixels, and later moves are measured against them
     * for the slop check.
     */
    private var touchDownX = 0
    private var touchDownY = 0
    /**
     * Slop in pixels from a dimension resource; a move whose horizontal plus vertical distance
     * exceeds it cancels the press.
     */
    private val touchSlop = context.resources.getDimensionPixelOffset(R.dimen.touch_slop)
    private val cards: MutableList<Card> = mutableListOf()
    /**
     * Index of the tracked pointer within the event, or -1 when no pointer is tracked.
     */
    private var activePointerId = -1

    /**
     * Replaces the whole list with the array's elements and rebinds every row.
     */
    fun setCards(cards: Array<Card>) {
        this.cards.clear()
        this.cards.addAll(cards)
        notifyDataSetChanged()
    }

    fun clearCards() {
        this.cards.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_layout, parent, false)
        return CardViewHolder(glide, layout, this)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Positions beyond the list leave the holder unbound.
        if (position < cards.size) {
            val card = cards[position]
            // Colors cycle every six rows, so position 7 gets color index 1.
            val color = getColorFromIndex(position % 6)
            holder.bind(CardAdapter.CardItem(card, color), position, true, true)
        }
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun deleteBookFromBackpack(book: Card) {
        listener.deleteBookFromBackpack(book)
    }

    override fun downloadBookToBackpack(book: Card) {
        listener.downloadBookToBackpack(book)
    }

    /***********************************************************************
     * *************************** INTERCEPTION ******************************
     **********************************************************************/

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val action = e.actionMasked
        val actionIndex = e.actionIndex
        val isActionMove = action == MotionEvent.ACTION_MOVE
        // When fewer pointers remain than the tracked index, that index can't be read from this
        // event, so the press is dropped and tracking resets.
        if (activePointerId >= e.pointerCount) {
            activeHolder?.clearPressState()
            activePointerId = -1
            activeHolder = null
        }

        // handleTouch returns 2 while the holder keeps tracking the pointer and 3 to open the folder
        if (((isActionMove && activePointerId >= 0) || actionIndex == activePointerId)) {
            val x = e.getX(activePointerId).toInt()
            val y = e.getY(activePointerId).toInt()
            // Distance is the sum of the horizontal and vertical offsets. With a slop of 10, a
            // down at (100, 100) and a move to (106, 105) give 6 + 5 = 11, which cancels the
            // press.
            val result = if (isActionMove && abs(touchDownX - x) + abs(touchDownY - y) > touchSlop) {
                Timber.d("if")
                activeHolder?.clearPressState()
                1
            } else if (actionIndex == activePointerId) {
                Timber.d("else if")
                // A missing holder yields 1, which ends tracking below.
                activeHolder?.handleTouch(x, y, action, actionIndex, e) ?: 1
            } else {
                Timber.d("else")
                // A move still within the slop, whose action index differs from the tracked one,
                // keeps tracking unchanged.
                2
            }
            if (result == 2) {
                return false
            }
            val holder = activeHolder
            if (result == 3 && holder != null) {
                openFolder(holder)
            }
            // Any result other than 2 ends tracking, whether or not a folder was opened.
            activePointerId = -1
            activeHolder = null
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            val downX = e.getX(actionIndex)
            val downY = e.getY(actionIndex)
            touchDownX = downX.toInt()
            touchDownY = downY.toInt()
            // Set before the hit test, so this index stays tracked even when no cell claims the
            // press; its later events find no holder and reset.
            activePointerId = actionIndex
            activeHolder?.clearPressState()
            activeHolder = null
            // The previous holder's press was cleared just above, so at most one cell shows a
            // press at a time.
            val child = rv.findChildViewUnder(downX, downY) ?: return false
            val holder = rv.findContainingViewHolder(child) as? BaseCellViewHolder
            // Only a holder that answers 2 is kept; a null holder compares unequal and returns
            // early.
            if (holder?.handleTouch(touchDownX, touchDownY, action, actionIndex, e) != 2) {
                return false
            }
            activePointerId = actionIndex
            activeHolder = holder
        }
        // Always false, so the RecyclerView never takes over the gesture and children keep
        // receiving events, which is why onTouchEvent is empty.
        return false
    }

    /**
     * Builds a folder card from every BOOK card in list order and reports the tapped card's index
     * within it. For example, cards [book a, folder f, book b] with b tapped give subcards [a, b]
     * and index 1; a tapped non-book is absent, so indexOf yields -1.
     */
    private fun openFolder(holder: BaseCellViewHolder) {
        val position = holder.bindingPosition
        holder.resetState()
        // The bound position is checked against the current list size before indexing.
        if (position >= cards.size) {
            return
        }
        val selectedCard = cards[position]
        val combinedCard = Card()
        val subCards = mutableListOf<Card>()
        for (i in cards.indices) {
            if (cards[i].cardType==Card.CardType.BOOK)
                subCards.add(cards[i])
        }
        combinedCard.type = Card.CardType.FOLDER.raw
        combinedCard.subcards = subCards.toTypedArray()
        val positionOfBook = combinedCard.subcards?.indexOf(selectedCard) ?: 0
        listener.onCardMoved(combinedCard, positionOfBook)
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * For each progress entry, scans every card for a BOOK with the same id; rows that are not
     * laid out return no holder and are not updated here.
     */
    fun updateBackPackProgress(backpack: List<BackPackProgress>) {
        for (book in backpack) {
            Timber.d("cacheStateOfCardHasChanged bookId: ${book.bookId}")
            for (i in 0 until cards.size) {
                val card = cards[i]
                if (card.cardType == Card.CardType.BOOK && card.id == book.bookId) {
                    (recyclerView?.findViewHolderForAdapterPosition(i) as? CardViewHolder)?.updateBackPackProgress(book)
                }
            }
        }
    }

}
