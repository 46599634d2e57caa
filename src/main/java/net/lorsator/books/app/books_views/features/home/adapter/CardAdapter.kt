/*
 * Drives a card grid in a RecyclerView from a flat list of CardItem entries, paging cards in,
 * opening folder cards inline by inserting their subcards right after the folder, and routing taps
 * to sounds, listener callbacks or folder toggles. attachRecyclerView installs the
 * HomeLayoutManager, CardItemAnimator, reversed drawing order and this adapter as touch
 * interceptor; attaching then triggers onAttachedToRecyclerView, which resets the list and adds
 * layout, scroll and swipe listeners. onInterceptTouchEvent follows one pointer per gesture, asks
 * the touched cell's handleTouch for a result and calls handleCardClick on TOUCH_SELECT. The
 * layout manager and animator read openFolderPosition, savedOffset and card data back through the
 * GridStateListener and Callback overrides, and handleCardClick updates them before its notify
 * calls. Scrolling near the end posts loadMoreCallback, and addPage clears isLoading when the next
 * page arrives.
 */
package net.lorsator.books.app.books_views.features.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt
import net.lorsator.books.app.books_m_vm.data.models.data.BackPackProgress
import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.data.CardAnimationInformation
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_views.features.home.adapter.animator.CardItemAnimator
import net.lorsator.books.app.books_views.features.home.adapter.cell.BackpackBookViewHolder
import net.lorsator.books.app.books_views.features.home.adapter.cell.BaseCellViewHolder
import net.lorsator.books.app.books_views.features.home.adapter.cell.BenefitsCardViewHolder
import net.lorsator.books.app.books_views.features.home.adapter.cell.BookCoverViewHolder
import net.lorsator.books.app.books_views.features.home.adapter.cell.CardViewHolder
import net.lorsator.books.app.books_views.features.home.adapter.cell.ImageOnlyViewHolder
import net.lorsator.books.app.books_views.features.home.adapter.cell.KidProfileViewHolder
import net.lorsator.books.app.books_views.features.home.adapter.cell.SoundCardViewHolder
import kotlin.math.abs
import timber.log.Timber

/**
 * isBackpack decides which leading card addPage adds, whether book taps outside an open folder are
 * handled, and whether NOT_DOWNLOADED progress removes cards; isPremium only picks the backpack
 * benefit text.
 */
class CardAdapter(
    private val audioController: SoundEffectPlayer,
    private val glideRequestManager: RequestManager,
    private val handler: Handler,
    private val context: Context,
    private val isBackpack: Boolean,
    private val listener: CardActionListener,
    private val isPremium: Boolean
) : RecyclerView.Adapter<BaseCellViewHolder>(),
    View.OnLayoutChangeListener,
    HomeLayoutManager.GridStateListener,
    CardItemAnimator.Callback,
    RecyclerView.OnItemTouchListener,
        BackpackActions {

    //region BackpackActions

    override fun deleteBookFromBackpack(book: Card) {
        // CardViewHolder and BackpackBookViewHolder are built with this adapter, so their backpack
        // requests pass through here unchanged to the listener.
        listener.deleteBookFromBackpack(book)
    }

    override fun downloadBookToBackpack(book: Card) {
        listener.downloadBookToBackpack(book)
    }

    //endregion

    //region OnItemTouchListener

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
        // intentionally left blank
    }

    /**
     * Holds the action index (not the pointer id) of the pointer being followed, or -1 when no
     * gesture is tracked.
     */
    private var activePointerId = -1

    /**
     * Returns false on every path, so the RecyclerView keeps its own scrolling; this method only
     * watches the gesture to drive press state and card selection.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        val eventAction = event.actionMasked
        val eventActionIndex = event.actionIndex

        val eventActionIsMove = eventAction == MotionEvent.ACTION_MOVE

        // An index at or beyond the current pointer count could not be read with getX, so the
        // gesture is dropped and the press state cleared.
        if (activePointerId >= event.pointerCount) {
            // one or more pointers are no longer accessible
            touchedHolder?.clearPressState()
            activePointerId = -1
            touchedHolder = null
        }
        // Taken for any move while a pointer is tracked, or for an event whose action index equals
        // the stored one, such as the ACTION_UP of a single-finger tap.
        if ((eventActionIsMove && activePointerId >= 0) || eventActionIndex == activePointerId) {
            // we are tracking all this pointer's events, due to a prior ACTION_DOWN
            val currentX = event.getX(activePointerId).toInt()
            val currentY = event.getY(activePointerId).toInt()
            var result = TOUCH_NONE
            // Uses Manhattan distance: down at (100, 100) and a move to (110, 108) gives 18; above
            // touchSlop the press is cleared and result stays TOUCH_NONE, which ends tracking
            // below.
            if (eventActionIsMove &&
                abs(downX - currentX) + abs(downY - currentY) > touchSlop) {
                Timber.d("if")
                // we're hovering off the cell, release press state
                touchedHolder?.clearPressState()
            } else if (eventActionIndex == activePointerId) {
                // An up or other action on the tracked index lets the cell decide; only
                // TOUCH_SELECT from it leads to a click.
                Timber.d("else if")
                result = touchedHolder?.handleTouch(currentX, currentY, eventAction, eventActionIndex, event) ?: TOUCH_NONE
            } else {
                // A move still inside the slop keeps the gesture alive.
                Timber.d("else")
                result = TOUCH_TRACK
            }

            if (result == TOUCH_TRACK) {
                // keep tracking this pointer
                return false
            }

            // done handling events for current pointer
            val toClick = touchedHolder
            // The holder is captured before the fields are reset so the click still reaches it.
            if (result == TOUCH_SELECT &&
                toClick != null) {
                handleCardClick(toClick)
            }
            activePointerId = -1
            touchedHolder = null
        } else {
            // no pointer has been activated yet
            if (eventAction != MotionEvent.ACTION_DOWN && eventAction != MotionEvent.ACTION_POINTER_DOWN) {
                // Only a first or additional pointer-down can start tracking.
                return false
            }
            val x = event.getX(eventActionIndex)
            val y = event.getY(eventActionIndex)
            downX = x.toInt()
            downY = y.toInt()
            // Stored before the hit test, so if no cell is found or the cell declines, later
            // events for this index arrive with a null holder, end with TOUCH_NONE and reset
            // tracking.
            activePointerId = eventActionIndex
            touchedHolder?.clearPressState()
            touchedHolder = null
            val child = rv.findChildViewUnder(x, y) ?: return false
            val cellHolder = rv.findContainingViewHolder(child) as? BaseCellViewHolder
            if (cellHolder == null ||
                cellHolder.handleTouch(downX, downY, eventAction, eventActionIndex, event) != TOUCH_TRACK) {
                return false
            }
            activePointerId = eventActionIndex
            touchedHolder = cellHolder
        }
        return false
    }

//endregion

    private var recyclerView: RecyclerView? = null

    // region variables
    private var lastWidth: Int = 0
    /**
     * Last landscape size handed to setupCardSizes; onLayoutChange recomputes sizes only when the
     * new size differs.
     */
    private var lastHeight: Int = 0
    private var kid: Kid? = null

    // registers the offset for the folder
    private var savedOffset: Int = 0
    /**
     * In System.nanoTime units; folder taps within 500 ms of the previous accepted one are
     * ignored.
     */
    private var lastClickTime: Long = 0

    private var touchedHolder: BaseCellViewHolder? = null

    /**
     * Down position in whole pixels, compared against later moves for the slop check.
     */
    private var downX: Int = 0
    private var downY: Int = 0

    // endregion

    //region properties

    private val touchSlop: Int = context.resources.getDimensionPixelOffset(R.dimen.card_touch_slop)

    /**
     * Starts true so no load-more is posted before the first addPage.
     */
    private var isLoading = true
    private val layoutManager = HomeLayoutManager(this, isBackpack)
    private val itemAnimator = CardItemAnimator(this)

    /**
     * Index in items of the expanded folder, or -1; its subcards occupy the indices right after
     * it.
     */
    private var openFolderPosition = -1

    override fun getAnchorPosition(): Int =
        openFolderPosition

    /**
     * The same offset is returned for every position; it is set from computeScrollOffsetOf when a
     * folder is toggled.
     */
    override fun getSavedOffset(position: Int): Int {
        return savedOffset
    }

    /**
     * Items of the grid. Every item is a card. Cards can have sub-items (sub-cards)
     */
    private val items = ArrayList<CardItem>()

    //endregion

    override fun getCardWidth(): Int {
        return layoutManager.getCardWidth()
    }

    /**
     * Subcard items copy the folder's slot value; a folder at 3 with 4 subcards fills indices 4 to
     * 7, and null subcards change nothing.
     */
    private fun expandFolder(item: CardItem, position: Int) {
        val card = item.card
        card.subcards?.let {
            val start = position + 1
            items.addAll(start, it.map { subcard -> CardItem(subcard, item.position) })
            notifyItemRangeInserted(start, it.size)
        }
    }

    /**
     * Removes index start once per subcard so the following items shift into it, stopping early if
     * the list ends; a folder at 3 with 4 subcards loses indices 4 to 7.
     */
    private fun collapseFolder(item: CardItem, position: Int) {
        val card = item.card
        card.subcards?.let {
            val start = position + 1
            for (i in it.indices) {
                if (start < items.size) {
                    items.removeAt(start)
                }
            }
            notifyItemRangeRemoved(start, it.size)
        }
    }

    /**
     * Clears layout, animator folder state and items together; with notifyListener the listener is
     * told 0, the size after clearing, while onAttachedToRecyclerView passes false.
     */
    fun reset(notifyListener: Boolean = true) {
        layoutManager.resetLayout()
        itemAnimator.setOpenFolderPosition(-1)

        val previousItemCount = items.size
        if (previousItemCount > 0) {
            items.clear()
            notifyItemRangeRemoved(0, previousItemCount)
        }
        openFolderPosition = -1

        if (notifyListener)
            listener.onPositionSelected(items.size)
    }

    /**
     * The holder's press state is reset first, and a stale position past the end of items is
     * ignored.
     */
    private fun handleCardClick(cellViewHolder: BaseCellViewHolder) {
        val pos = cellViewHolder.bindingPosition
        cellViewHolder.resetState()

        if (pos >= items.size)
            return

        val item: CardItem = items[pos]
        val card: Card = item.card

        when (card.cardType) {
            Card.CardType.FOLDER -> {
                val now = System.nanoTime()
                // 500000000 ns is 0.5 s, the double-tap guard for folders.
                if (now < lastClickTime + 500000000) {
                    return
                }

                lastClickTime = now

                var newOpenFolderPosition = pos
                // Tapping the open folder closes it; tapping any other folder first closes the
                // open one, then opens the tapped one.
                val hasCollapsed = pos == openFolderPosition
                if (hasCollapsed) {
                    audioController.playEffect(SoundEffectPlayer.SoundEffect.CARD_FOLDER_CLOSE)

                    itemAnimator.setCollapsingFolder(true)
                    itemAnimator.setExpandingFolder(false)

                    layoutManager.updateItemAtPosition(item, pos, false, true)
                    // The offset is taken while the subcards are still in the list, before
                    // collapseFolder removes them.
                    savedOffset = layoutManager.computeScrollOffsetOf(pos)
                    collapseFolder(item, pos)
                    openFolderPosition = -1
                } else {
                    audioController.playEffect(SoundEffectPlayer.SoundEffect.CARD_FOLDER_OPEN)

                    itemAnimator.setCollapsingFolder(false)
                    itemAnimator.setExpandingFolder(true)
                    savedOffset = layoutManager.computeScrollOffsetOf(pos)
                    itemAnimator.setOpenFolderPosition(-1)
                    // Collapsing the previous folder shifts every later index down by its subcard
                    // count.
                    if (openFolderPosition in 0 until items.size) {
                        val expandedItem = items[openFolderPosition]
                        layoutManager.updateItemAtPosition(expandedItem, openFolderPosition,false, true)
                        collapseFolder(expandedItem, openFolderPosition)
                        // Open folder at 2 with 5 subcards and a tap at 10 puts the tapped folder
                        // at 5 after collapse; a folder before the open one keeps its index.
                        if (pos > openFolderPosition) {
                            newOpenFolderPosition = pos - (expandedItem.card.subcards?.size ?: 0)
                        }
                    }
                    // Clamps the index into 0 to items.size - 1.
                    newOpenFolderPosition = if (newOpenFolderPosition < 0) 0 else if (newOpenFolderPosition >= items.size) items.size - 1 else newOpenFolderPosition
                    layoutManager.setScrollOffsetForPosition(newOpenFolderPosition)
                    itemAnimator.setOpenFolderPosition(newOpenFolderPosition)
                    openFolderPosition = newOpenFolderPosition
                    layoutManager.updateItemAtPosition(item, openFolderPosition,true,true)
                    expandFolder(item, openFolderPosition)
                }
                // The flag is true when the folder was opened and false when it was closed.
                listener.onCardSelectionChanged(card, !hasCollapsed)
            }
            Card.CardType.BOOK -> {
                // targetIndex is the tapped card's index among the parent's subcards, from
                // Array.indexOf, so it is -1 if the card is not found.
                val parentCard: Card
                var targetIndex = 0
                if (openFolderPosition in 0 until items.size) {
                    val folder = items[openFolderPosition]
                    parentCard = folder.card
                    parentCard.subcards?.run {
                        targetIndex = indexOf(card)
                    }
                } else if (isBackpack) {
                    // With no folder open in the backpack, a temporary folder card is built from
                    // every BOOK item in list order so the listener gets the same parent shape as
                    // for a real folder.
                    parentCard = Card()
                    val backpackBooks = ArrayList<Card>()
                    for (i in 0 until items.size) {
                        if (items[i].card.cardType == Card.CardType.BOOK) {
                            backpackBooks.add(items[i].card)
                        }
                    }
                    parentCard.type = Card.CardType.FOLDER.raw
                    parentCard.subcards = backpackBooks.toTypedArray()
                    parentCard.subcards?.run {
                        targetIndex = indexOf(card)
                    }
                } else {
                    // On the home grid a book tap with no open folder does nothing.
                    return
                }
                listener.onCardMoved(parentCard, targetIndex)
            }
            Card.CardType.SOUND -> audioController.playEffect(card.soundEffect)
            Card.CardType.BENEFITS -> audioController.playEffect(SoundEffectPlayer.SoundEffect.CARD_BENEFITS)
            Card.CardType.WELCOME -> {
                audioController.playEffect(SoundEffectPlayer.SoundEffect.CARD_PROFILE)
                // Refreshes each holder at the layout manager's positions that is currently bound;
                // positions without a bound holder are skipped.
                recyclerView?.run {
                    val positions = this@CardAdapter.layoutManager.getPositions()
                    for (i in positions.indices) {
                        val holder = findViewHolderForAdapterPosition(positions[i]) as? BaseCellViewHolder
                        holder?.refreshState()
                    }
                }
            }
            Card.CardType.RANDOM -> listener.onRefresh()
            Card.CardType.GAME -> listener.onCardClicked(card)
            else -> {}
        }
    }

    /**
     * For every progress entry, scans items for BOOK or GAME cards whose id matches.
     */
    fun updateCardStates(backPackProgresses: List<BackPackProgress>) {
        for (backPackProgress in backPackProgresses) {
            val bookId = backPackProgress.bookId
            Timber.d("cacheStateOfCardHasChanged bookId: $bookId")
            var index = 0
            while (index < items.size) {
                val item = items[index]
                if (item.card.cardType == Card.CardType.BOOK || item.card.cardType == Card.CardType.GAME) {
                    if (item.card.id == bookId) {
                        when {
                            // In the backpack a NOT_DOWNLOADED card is removed, and continue skips
                            // the index increment because the next item has shifted into this
                            // index.
                            isBackpack && backPackProgress.state == BackPackStateKt.NOT_DOWNLOADED -> {
                                items.remove(item)
                                notifyItemRemoved(index)
                                continue
                            }
                            else -> layoutManager.updateBackpackState(backPackProgress, index)
                        }
                    }
                }
                index++
            }
        }
    }

    /**
     * Returns the Card itself as the animation data; positions outside items give null.
     */
    override fun getAnimationInformation(position: Int): CardAnimationInformation? {
        return if (position in items.indices) {
            items[position].card
        } else null
    }

    override fun getTopOffset(position: Int): Int {
        return layoutManager.computeTopOffset(position)
    }

    fun setKid(kid: Kid?) {
        this.kid = kid
    }

    //region Adapter

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The profile holder gets the kid; any other holder gets its item and whether it is the open
     * folder, and card size is applied in both cases.
     */
    override fun onBindViewHolder(holder: BaseCellViewHolder, position: Int) {
        val viewHolderType = getItemViewType(position)
        if (viewHolderType == PROFILE && holder is KidProfileViewHolder && kid != null) {
            holder.bindKid(kid!!)
        } else if (position < items.size) {
            val item: CardItem = items[position]
            holder.bind(item, position, openFolderPosition == position, true)
        }
        layoutManager.bindCardSize(holder, viewHolderType)
    }

    /**
     * Unknown view types fall back to a book cover cell; size is bound at creation as well as on
     * bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCellViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: BaseCellViewHolder

        when (viewType) {
            PROFILE -> {
                val view = layoutInflater.inflate(R.layout.cell_kid_profile, parent, false)
                holder = KidProfileViewHolder(glideRequestManager, view)
            }
            FOLDER -> {
                val view = layoutInflater.inflate(R.layout.cell_book_cover, parent, false)
                holder = BookCoverViewHolder(glideRequestManager, view)
            }
            BOOK -> {
                val view = layoutInflater.inflate(R.layout.cell_card, parent, false)
                holder = CardViewHolder(glideRequestManager, view, this, isBackpack)
            }
            BENEFITS -> {
                val view = layoutInflater.inflate(R.layout.cell_benefits, parent, false)
                holder = BenefitsCardViewHolder(glideRequestManager, view)
            }
            SOUND -> {
                val view = layoutInflater.inflate(R.layout.cell_sound, parent, false)
                holder = SoundCardViewHolder(handler, glideRequestManager, view)
            }
            RANDOM -> {
                val view = layoutInflater.inflate(R.layout.cell_image_only, parent, false)
                holder = ImageOnlyViewHolder(glideRequestManager, view)
            }
            GAME -> {
                val view = layoutInflater.inflate(R.layout.cell_game, parent, false)
                holder = BackpackBookViewHolder(glideRequestManager, view, this, isBackpack)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.cell_book_cover, parent, false)
                holder = BookCoverViewHolder(glideRequestManager, view)
            }
        }
        layoutManager.bindCardSize(holder, viewType)
        return holder
    }

    /**
     * Positions past the end and unrecognised card types both map to PROFILE.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= items.size)
            return PROFILE

        return when (items[position].card.cardType) {
            Card.CardType.WELCOME -> PROFILE
            Card.CardType.FOLDER -> FOLDER
            Card.CardType.BOOK -> BOOK
            Card.CardType.BENEFITS -> BENEFITS
            Card.CardType.SOUND -> SOUND
            Card.CardType.RANDOM -> RANDOM
            Card.CardType.GAME -> GAME
            else -> PROFILE
        }
    }

    //endregion

    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = itemAnimator
        // Setting the adapter makes RecyclerView call onAttachedToRecyclerView, which runs
        // reset(false) and adds the other listeners.
        recyclerView.adapter = this
        // Reverses drawing so earlier cards are painted over later ones: with 10 children, drawing
        // step 0 draws child 9.
        recyclerView.setChildDrawingOrderCallback(ReverseDrawingOrder())
        recyclerView.addOnItemTouchListener(this)
        val childPool = recyclerView.recycledViewPool
        // Pre-creates BOOK and FOLDER holders into the shared pool so the first frames need not
        // inflate them.
        for (i in 1..15) {
            childPool.putRecycledView(onCreateViewHolder(recyclerView, BOOK))
            childPool.putRecycledView(onCreateViewHolder(recyclerView, FOLDER))
        }
        layoutManager.setRecyclerView(recyclerView)
    }

    /**
     * Number of subcards in the open folder, or 0 when no folder is open or the position is out of
     * range.
     */
    override fun getWindowSize(): Int {
        return if (openFolderPosition >= 0 && openFolderPosition < items.size) items[openFolderPosition].card.subcards?.size ?: 0 else 0
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    fun addPage(nextPage: Array<Card>) {
        Timber.d("pagerDidGetNextPage thread: " + Thread.currentThread().name)

        // Clears the load guard so the scroll listener may request another page.
        isLoading = false
        val previousItemCount = items.size
        // The leading card is added only when the first page arrives: a welcome card on the home
        // grid if a kid is set, or a benefit card in the backpack.
        if (items.isEmpty()) {
            // add the profile of the kid only on home screen
            if (kid != null && !isBackpack) {
                items.add(CardItem(Card.createWelcomeCard()))
            }
            if (isBackpack) {
                @StringRes
                val res: Int = if (isPremium)
                    R.string.backpack_benefit_premium
                else
                    R.string.backpack_benefit_nonpremium
                val welcomeText = context.getString(res)
                items.add(CardItem(Card.createBackpackBenefitCard(welcomeText)))
            }
        }

        for (card in nextPage) {
            items.add(CardItem(card))
        }

        // assign position index to folders
        var position: Long = 0
        for (item in items) {
            if (item.card.cardType == Card.CardType.FOLDER) {
                item.position = position++
                if (position >= 6) {
                    position = 0
                }
            }
        }
        val newItemCount = items.size

        // slide in animation
        if (items.isNotEmpty()) {
            // Every item, including those already shown, starts its slide-in from one card width
            // left of the grid at the top offset of position 0.
            for (item in items) {
                val card: Card = item.card
                card.showSlideInAnimation = true
                card.useCardClosingAnimations = false
                card.slideInAnimationFromX = -getCardWidth().toFloat()
                card.slideInAnimationFromY = getTopOffset(0).toFloat()
            }
            // The slide-in flags are cleared 200 ms later on the handler's thread.
            handler.postDelayed({
                for (i in 0 until items.size) {
                    val card: Card = items[i].card
                    card.showSlideInAnimation = false
                    card.useCardClosingAnimations = false
                }
            }, 200)
        }
        Timber.d("inserted cards " + (newItemCount - previousItemCount))
        // Only the newly appended range, from the previous count, is reported as inserted.
        notifyItemRangeInserted(previousItemCount, newItemCount - previousItemCount)
    }

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val width = right - left
        val height = bottom - top
        // Only landscape sizes are used; portrait changes are ignored and do not update lastWidth
        // or lastHeight.
        if (width != lastWidth || height != lastHeight) {
            if (width > height) { // make sure it's landscape mode
                lastWidth = width
                lastHeight = height
                val outValue = TypedValue()
                // relative_icon_size is read as a raw float through TypedValue, with references
                // resolved.
                context.resources.getValue(R.dimen.relative_icon_size, outValue, true)
                val relativeIconSize = outValue.float
                val defaultGutterSize = context.resources.getDimensionPixelOffset(R.dimen.default_gutter_size)
                layoutManager.setupCardSizes(width, height, relativeIconSize, defaultGutterSize)
                // Rebinding every cell lets bindCardSize apply the new sizes.
                notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The list is cleared without calling the listener each time the adapter attaches.
        reset(false)
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnLayoutChangeListener(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A load is posted only when items exist, the layout is near its end and no load
                // is in flight.
                if (items.size > 0 && layoutManager.isNearEnd() && !isLoading) {
                    isLoading = true
                    handler.post(loadMoreCallback)
                }
            }
        })
        // Plays a swipe sound when horizontal travel from down to up exceeds 150 px: a 200 px move
        // right plays SWIPE_RIGHT.
        recyclerView.setOnTouchListener(object : View.OnTouchListener {

            private var xStart = 0f
            private var xEnd = 0f
            private val offset = 150

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (event != null && view != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            xStart = event.x
                        }
                        MotionEvent.ACTION_UP -> {
                            xEnd = event.x

                            val xDiff = xEnd - xStart

                            when {
                                xDiff > offset -> {
                                    audioController.playEffect(SoundEffectPlayer.SoundEffect.SWIPE_RIGHT)
                                }
                                xDiff < -offset -> {
                                    audioController.playEffect(SoundEffectPlayer.SoundEffect.SWIPE_LEFT)
                                }
                            }
                        }
                    }
                }
                // Returning false leaves the event to the RecyclerView's own handling.
                return false
            }
        })
    }

    private class ReverseDrawingOrder : RecyclerView.ChildDrawingOrderCallback {
        override fun onGetChildDrawingOrder(childCount: Int, index: Int): Int {
            // Maps drawing index to child index in reverse: childCount 5, index 1 gives 3.
            return (childCount - index) - 1
        }
    }

    /**
     * Counts folder, sound, benefits and random cards and passes that count to onPositionSelected;
     * book and game cards are not counted.
     */
    private val loadMoreCallback: () -> Unit = {
        isLoading = false
        // report the number of folder, sound, benefits and random cards
        val filteredCards = items.filter {
            it.card.cardType == Card.CardType.FOLDER ||
                it.card.cardType == Card.CardType.SOUND ||
                it.card.cardType == Card.CardType.BENEFITS ||
                it.card.cardType == Card.CardType.RANDOM
        }
        val totalCards = filteredCards.size

        listener.onPositionSelected(totalCards)
    }

    /**
     * position holds the folder slot assigned in addPage, which expandFolder copies to each
     * subcard.
     */
    class CardItem(val card: Card, var position: Long = 0L)

    /**
     * View types are returned by getItemViewType; the TOUCH values are compared against what
     * BaseCellViewHolder.handleTouch returns.
     */
    private companion object {
        // view types
        const val PROFILE = 0
        const val FOLDER = 1
        const val BOOK = 4
        const val BENEFITS = 5
        const val SOUND = 6
        const val RANDOM = 7
        const val GAME = 8

        // results of BaseCellViewHolder.handleTouch
        const val TOUCH_NONE = 1
        const val TOUCH_TRACK = 2
        const val TOUCH_SELECT = 3
    }
}
