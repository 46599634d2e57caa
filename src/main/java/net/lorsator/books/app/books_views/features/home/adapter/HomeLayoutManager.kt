/*
 * Lays out adapter items as a horizontally scrolling two-row grid: even positions go in the top
 * row, odd positions in the bottom row, and each pair shares a column. setupCardSizes derives the
 * card size, gap, padding and top offset that every offset formula uses, and until it runs those
 * fields stay at 1. fillGrid turns the scroll offset into a first position and lays out columns
 * until the viewport is full. It also records the content width and the left and right refill
 * thresholds that scrollHorizontallyBy checks. A GridStateListener supplies the anchor position
 * and span, and the last non-pre-layout pass stores them for pre-layout and offset queries.
 */
package net.lorsator.books.app.books_views.features.home.adapter

import android.graphics.PointF
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State
import net.lorsator.books.app.books_m_vm.data.models.data.BackPackProgress
import net.lorsator.books.app.books_views.features.home.adapter.cell.BackPackProgressListener
import net.lorsator.books.app.books_views.features.home.adapter.cell.BaseCellViewHolder
import timber.log.Timber
import kotlin.math.min

open class HomeLayoutManager(
    private val listener: GridStateListener,
    private val singleColumn: Boolean,
) : RecyclerView.LayoutManager() {

    /**
     * Read at the start of every fillGrid call; an anchor of -1 means there is no anchor.
     */
    interface GridStateListener {
        fun getAnchorPosition(): Int
        fun getWindowSize(): Int
    }


    // Anchor and window measure related variables
    private var anchorSpan = 0
    /**
     * Set only through setRecyclerView; the update methods use it to find view holders and do
     * nothing while it is null.
     */
    private var recyclerView: RecyclerView? = null

    // Layout state and item dimensions (dimensions calculated in [setupCardSizes])
    private var fillingLeft = false
    /**
     * Y of the top row; the bottom row starts cardHeight + gap below it.
     */
    private var topOffset = 0
    /**
     * Horizontal scroll in pixels from the content's left edge; children are placed at their
     * content offset minus this value.
     */
    private var scrollOffset = 0
    /**
     * Offset of the last item plus its width plus paddingStart, recomputed in each fillGrid;
     * scrollHorizontallyBy clamps against it.
     */
    private var contentWidth = 0
    /**
     * These size fields start at 1 until setupCardSizes replaces them, so divisions by cardWidth +
     * gap made before setup are by 2, not 0.
     */
    private var viewportWidth = 1
    private var gap = 1
    /**
     * Left inset of the first column, also subtracted from scroll targets.
     */
    internal var paddingStart = 1
    private var cardWidth = 1
    private var cardHeight = 1

    /**
     * Adapter positions placed by the last fillGrid main loop, in order; getPositions hands out
     * this same list, so callers see it change.
     */
    private val positions = ArrayList<Int>()

    // Scroll check values
    private var nextVisibleCheck = -1
    /**
     * nextVisibleCheck and rightCheck are scroll offsets that trigger a refill when crossed; -1
     * disables a check, and each is reset to -1 when it fires.
     */
    private var rightCheck = -1

    /**
     * Anchor stored by the last non-pre-layout fillGrid; pre-layout and computeOffsetFromAnchor
     * use it instead of asking the listener.
     */
    private var anchorPosition = -1
    /**
     * Views detached at the start of fillGrid, keyed by layout position; entries still here at the
     * end are recycled.
     */
    private val viewCache = SparseArray<View>()
    /**
     * Scrapped views whose items were not removed, rebuilt on each main pass and laid out as
     * disappearing views.
     */
    private val disappearingViews = HashSet<View>()

    /**
     * Forgets the anchor, scroll and refill state; card sizes and contentWidth are kept.
     */
    private fun resetState() {
        anchorPosition = -1
        anchorSpan = 0
        scrollOffset = 0
        nextVisibleCheck = -1
        rightCheck = -1
        positions.clear()
    }

    /**
     * Lays out the visible items from scrollOffset and refreshes contentWidth and the refill
     * checks; called from onLayoutChildren after every view is scrapped, and from
     * scrollHorizontallyBy with views still attached.
     */
    private fun fillGrid(recycler: Recycler?, state: State?) {
        Timber.d("fillGrid itemCount: ${itemCount}, isPrelayout: ${state?.isPreLayout}")
        if (recycler == null || state == null) return
        // Nothing to lay out
        if (itemCount <= 0) return

        // The anchor the listener reports now; in pre-layout it can differ from the stored anchor,
        // and the insert branch below compares the two.
        val savedAnchorPosition = listener.getAnchorPosition()
        val windowSize = listener.getWindowSize()

        val anchorPosition: Int
        val windowMeasure: Int

        // Pre-layout reuses the anchor and span from the last main pass so items sit where they
        // were before the change; the main pass takes fresh values from the listener.
        if (state.isPreLayout) {
            anchorPosition = this.anchorPosition
            windowMeasure = anchorSpan
        } else {
            anchorPosition = listener.getAnchorPosition()
            windowMeasure = listener.getWindowSize()
        }
        // Cache the attached views by position
        viewCache.clear()
        // Only non-empty when called from scrollHorizontallyBy, since onLayoutChildren has already
        // scrapped every child.
        if (childCount > 0) {
            val size = childCount
            for (i in 0 until size) {
                val child = getChildAt(i)
                val lp = child?.layoutParams as RecyclerView.LayoutParams
                viewCache.put(lp.viewLayoutPosition, child)
            }
            Timber.d("fillGrid cacheSize ${viewCache.size()}")

            // Temporarily detach all cached views
            for (i in 0 until viewCache.size()) {
                detachView(viewCache.valueAt(i))
            }
        }

        val anchorRowStart: Int
        val anchorColStart: Int

        // anchorRowStart and anchorColStart are computed once and passed down so the offset
        // helpers can skip recomputing them; a 0 tells a helper to compute its own.
        if (anchorPosition == -1) {
            // No anchor yet
            anchorRowStart = 0
            anchorColStart = 0
        } else {
            anchorRowStart = computeRowStartOffset(anchorPosition)
            anchorColStart = computeColumnOffset(
                anchorPosition + windowMeasure,
                anchorPosition,
                anchorRowStart
            )
        }

        // First position whose column contains scrollOffset; e.g. with no anchor, paddingStart 20,
        // cardWidth 100, gap 10 and scrollOffset 250, this is (230 / 110) * 2 = 4.
        val firstPosition =
            computeAnchorPosition(
                scrollOffset,
                anchorPosition,
                anchorRowStart, windowMeasure, anchorColStart
            )
        var left =
            computeItemOffset(
                firstPosition,
                anchorPosition,
                anchorRowStart,
                windowMeasure,
                0,
                0
            )

        // Farthest right edge reached in each row; the smaller one sets rightCheck after the loop.
        var currentFarRightEven = left
        var currentFarRightOdd = left

        // Becomes the left edge of the second placed item when that lies further right, and sets
        // the left refill threshold.
        var checkLeft = left

        var lastPosition = firstPosition
        // Position at which the fill loop stopped
        var endPosition = firstPosition
        positions.clear()

        for (position in firstPosition until itemCount) {
            // Stops at the first item whose left edge is past the viewport's right edge, in
            // content coordinates.
            if (left > scrollOffset + viewportWidth) {
                break
            }
            lastPosition = position
            positions.add(position)

            val isEven = position % 2 == 0
            val itemWidth =
                itemWidthAt(position, anchorPosition, windowMeasure)
            val right = left + itemWidth
            // Even positions go on the top row, odd ones one card height plus gap lower.
            val top = if (isEven) {
                if (right > currentFarRightEven) {
                    currentFarRightEven = right
                }
                topOffset
            } else {
                if (right > currentFarRightOdd) {
                    currentFarRightOdd = right
                }
                topOffset + cardHeight + gap
            }

            if (position == firstPosition + 1 && checkLeft < left) {
                checkLeft = left
            }


            var view: View? = viewCache[position]
            // If cache has the view, attach it again
            if (view != null) {
                Timber.d("fillGrid attachView position: $position")
                attachView(view)
                viewCache.remove(position)
            } else if (position < state.itemCount) { // Init new views if they don't exist in the cache
                Timber.d("fillGrid addView position: $position")
                // Get a new or existing view for the data, and add it to the parent
                view = recycler.getViewForPosition(position)
                addView(view)
                measureChild(view, itemWidth, cardHeight)
            }

            // Layout the itemView
            if (view != null) {
                // Content coordinates become screen coordinates by subtracting scrollOffset.
                layoutDecorated(
                    view,
                    left - scrollOffset, top, right - scrollOffset, top + cardHeight
                )
            }

            // Offset of the next position, which the loop's break test uses.
            left = computeItemOffset(position + 1, anchorPosition, anchorRowStart, windowMeasure, 0, 0)
            Timber.d("fillGrid left: $left")
            endPosition = position + 1
        }

        // In pre-layout, extra views are placed so the item animator has start positions for items
        // that move into or out of view.
        if (state.isPreLayout) {
            if (!singleColumn) {
                // During pre-layout the adapter count is above the State's count.
                if (itemCount > state.itemCount) {
                    // Lay out the item before the previous anchor
                    if (savedAnchorPosition != -1 && savedAnchorPosition != anchorPosition) {
                        // Set when the listener's anchor moved since the last main pass; the main
                        // pass reads it for disappearing views and then clears it.
                        fillingLeft = true
                        val disappearAnchorPosition: Int = savedAnchorPosition - 1
                        // Only when the new anchor is odd and the stored anchor sits right before
                        // it, that item is drawn one column left of its row start on the top row;
                        // e.g. saved 7, stored 6, paddingStart 20, cardWidth 100, gap 10 gives 20
                        // + 330 - 110 = 240.
                        if (savedAnchorPosition % 2 != 0 && anchorPosition == disappearAnchorPosition) {
                            val itemLeft =
                                computeRowStartOffset(disappearAnchorPosition) - cardWidth - gap
                            var view: View? = viewCache[disappearAnchorPosition]
                            // If cache has the view, attach it again
                            if (view != null) {
                                attachView(view)
                                viewCache.remove(disappearAnchorPosition)
                            } else if (disappearAnchorPosition < state.itemCount) { // Init new views if they don't exist in the cache
                                // Get a new or existing view for the data, and add it to the parent
                                view = recycler.getViewForPosition(disappearAnchorPosition)
                                addView(view)
                                measureChild(view, paddingLeft, cardHeight)
                            }

                            // Layout the itemView
                            if (view != null) {
                                layoutDecorated(
                                    view,
                                    itemLeft - scrollOffset,
                                    topOffset,
                                    itemLeft + cardWidth - scrollOffset,
                                    topOffset + cardHeight
                                )
                            }
                        }
                    }
                } else {
                    // Otherwise, views after the last visible item are laid out at their anchored
                    // offsets for as long as the same positions shifted back by windowMeasure,
                    // with no anchor, still fall inside the viewport.
                    val nextPosition = lastPosition + 1
                    var collapsedLeft =
                        computeItemOffset(
                            nextPosition - windowMeasure,
                            -1,
                            0,
                            0,
                            0,
                            0
                        )
                    var checkLeftOfDisappearingView =
                        computeItemOffset(nextPosition, anchorPosition, anchorRowStart, windowMeasure, 0, 0)

                    val disappearingViewAnchorPosition = lastPosition + 1

                    val fillEven = anchorPosition % 2 == 0
                    val windowMeasureEven = windowMeasure % 2 == 0
                    // This local shadows the field; when the anchor and span are both even and the
                    // last visible item is inside the span, it swaps which parity goes on the top
                    // row.
                    val fillingLeft =
                        fillEven && windowMeasureEven && lastPosition < anchorPosition + windowMeasure

                    var position = disappearingViewAnchorPosition

                    while (collapsedLeft <= scrollOffset + viewportWidth && position < state.itemCount) {

                        val isEven = if (fillingLeft) position % 2 == 1 else position % 2 == 0
                        val itemWidth = cardWidth
                        val right = checkLeftOfDisappearingView + itemWidth
                        val top = if (isEven) {
                            topOffset
                        } else {
                            topOffset + cardHeight + gap
                        }

                        var view: View? = viewCache[position]
                        // If cache has the view, attach it again
                        if (view != null) {
                            attachView(view)
                            viewCache.remove(position)
                        } else if (endPosition < state.itemCount) { // Init new views if they don't exist in the cache
                            // Get a new or existing view for the data, and add it to the parent
                            view = recycler.getViewForPosition(position)
                            addView(view)
                            measureChild(view, itemWidth, cardHeight)
                        }

                        // Layout the itemView
                        if (view != null) {
                            layoutDecorated(
                                view,
                                checkLeftOfDisappearingView - scrollOffset,
                                top,
                                right - scrollOffset,
                                top + cardHeight
                            )
                        }

                        position += 1 // Increment position

                        // Both offsets advance with position: the anchored one places the view,
                        // and the anchor-free one ends the loop.
                        checkLeftOfDisappearingView =
                            computeItemOffset(position, anchorPosition, anchorRowStart, windowMeasure, 0, 0)
                        collapsedLeft =
                            computeItemOffset(position - windowMeasure, -1, 0, 0, 0, 0)
                    }

                }
            }
        }

        // Example with no anchor, paddingStart 20, cardWidth 100, gap 10 and 10 items: the last
        // offset is 20 + 110 * 4 = 460, and adding 100 and 20 gives 580.
        contentWidth = computeItemOffset(itemCount - 1, anchorPosition, 0, windowMeasure, 0, 0) +
                itemWidthAt(itemCount - 1, anchorPosition, windowMeasure) + paddingStart
        Timber.d("fillGrid currentFarRight: $contentWidth")

        // Scrolling left to checkLeft - gap or below triggers a refill; there is no check when the
        // grid already starts at position 0.
        nextVisibleCheck = if (firstPosition > 0) checkLeft - gap else -1
        Timber.d("fillGrid nextVisibleCheckScrollingLeft: $nextVisibleCheck")

        val minRight = min(currentFarRightEven, currentFarRightOdd)
        // Scrolling right until the viewport end reaches the shorter row's end plus gap triggers a
        // refill; there is no check if that point is already inside the first viewport width.
        rightCheck = if (minRight + gap < viewportWidth) -1 else minRight + gap
        Timber.d("fillGrid checkRight: $minRight")

        // Recycle the cached views that were not reused
        for (i in 0 until viewCache.size()) {
            recycler.recycleView(viewCache.valueAt(i))
        }

        // Scrapped views whose items were not removed are added as disappearing views and laid out
        // where they fall in the new layout.
        if (!state.isPreLayout && recycler.scrapList.isNotEmpty()) {
            val scrapList = recycler.scrapList
            this.disappearingViews.clear()
            scrapList.forEach {
                val view = it.itemView
                val lp = view.layoutParams as RecyclerView.LayoutParams
                if (!lp.isItemRemoved) {
                    Timber.d("fillGrid disappearingViews: ${it.layoutPosition}")
                    this.disappearingViews.add(view)
                }
            }

            this.disappearingViews.forEach { view ->
                addDisappearingView(view)
                val lp = view.layoutParams as RecyclerView.LayoutParams
                val lpPosition = lp.viewLayoutPosition
                var disappearingLeft: Int
                var disappearingWindowMeasure = windowMeasure

                // While the field fillingLeft is set, positions past the span are counted from
                // lastPosition, and lastPosition is used as the span for their offset.
                if (fillingLeft && lpPosition > anchorPosition + windowMeasure) {
                    disappearingLeft = lastPosition + (lpPosition - (anchorPosition + windowMeasure))
                    disappearingWindowMeasure = lastPosition
                } else {
                    disappearingLeft = lpPosition
                }

                disappearingLeft = computeItemOffset(disappearingLeft, anchorPosition,0, disappearingWindowMeasure,0, 0) - scrollOffset
                Timber.d("fillGrid addDisappearingView left: $disappearingLeft")

                val disappearingTop = computeTopOffset(lpPosition)

                val disappearingRight = disappearingLeft + itemWidthAt(lpPosition, anchorPosition, windowMeasure)

                val disappearingWidth = itemWidthAt(lpPosition, anchorPosition, windowMeasure)
                measureChild(
                    view,
                    disappearingWidth,
                    cardHeight
                )

                // Layout the disappearingView
                layoutDecorated(
                    view,
                    disappearingLeft, disappearingTop,
                    disappearingRight,
                    disappearingTop + cardHeight
                )

            }
        }

        if (!state.isPreLayout) {
            // Update anchor state only on the main layout pass, not during predictive preLayout
            this.anchorPosition = anchorPosition
            this.anchorSpan = windowMeasure
            // Cleared only here, after the disappearing views above have used it.
            fillingLeft = false
        }
    }

    /**
     * Content offset of a position under the stored anchor and span; before any main pass the
     * anchor is -1, which gives the plain row offset.
     */
    internal fun computeOffsetFromAnchor(position: Int): Int {
        return computeItemOffset(position, anchorPosition, 0, anchorSpan, 0, 0)
    }

    /**
     * Content x of a position: the plain column offset up to the anchor, the column offset inside
     * the span, and after the span an offset counted from the span's tail. A nonzero
     * anchorRowStart, anchorColStart or knownColStart is taken as precomputed, and 0 means
     * compute.
     */
    private fun computeItemOffset(
        position: Int,
        anchorPosition: Int,
        anchorRowStart: Int,
        anchorSpan: Int,
        anchorColStart: Int,
        knownColStart: Int,
    ): Int {
        // No items
        if (itemCount < 1) {
            return 0
        }

        // Invalid position
        if (position > itemCount) {
            return 0
        }

        if (singleColumn) {
            return computeSingleColumnOffset(position)
        }

        // No anchor yet
        if (anchorPosition == -1) {
            return computeRowStartOffset(position)
        }

        // Items up to the anchor use the plain row layout
        if (position <= anchorPosition) {
            return computeRowStartOffset(position)
        }

        val anchorRowStart =
            if (anchorRowStart > 0) anchorRowStart else computeRowStartOffset(anchorPosition)

        // Items inside the anchor span
        if (position <= anchorPosition + anchorSpan) {
            // For positions after the anchor this equals computeRowStartOffset(position) when
            // anchorRowStart is the anchor's row start; e.g. anchor 4, position 6, paddingStart
            // 20, cardWidth 100, gap 10: 240 + 110 = 350.
            return computeColumnOffset(
                position,
                anchorPosition,
                anchorRowStart
            )
        }

        // After the span, the start column depends on the parity of the tail and of position.
        // Example: anchor 4, span 2, tail 6, position 9: column of 5 is 240, plus 110 gives 350,
        // plus 110 * ((9 - 6 - 1) / 2) gives 460.
        val anchorTailPosition = anchorPosition + anchorSpan
        val anchorTailEven = anchorTailPosition % 2 == 0
        val positionEven = position % 2 == 0

        val anchorColStart =
            if (anchorTailEven && !positionEven && anchorSpan > 1) {
                val anchorTailEvenColStart =
                    if (anchorColStart > 0) anchorColStart else computeColumnOffset(
                        anchorTailPosition - 1,
                        anchorPosition,
                        anchorRowStart
                    )
                anchorTailEvenColStart + cardWidth + gap
            } else {
                val anchorTailOddColStart = if (knownColStart > 0) knownColStart else computeColumnOffset(
                    anchorTailPosition,
                    anchorPosition,
                    anchorRowStart
                )
                if (anchorTailEven != positionEven && anchorTailEven) {
                    anchorTailOddColStart
                } else {
                    anchorTailOddColStart + cardWidth + gap
                }
            }

        return anchorColStart + (cardWidth + gap) * ((position - anchorTailPosition - 1) / 2)
    }

    /**
     * Moves one column right of the anchor's row start unless the anchor is even and the position
     * odd, then adds one column per two positions past the anchor; e.g. anchor 4, row start 240:
     * position 5 stays at 240, and position 6 gives 350.
     */
    private fun computeColumnOffset(
        position: Int,
        anchorPosition: Int,
        anchorRowStart: Int
    ): Int {
        val anchorEven = anchorPosition % 2 == 0
        val positionEven = position % 2 == 0
        val anchorRowStart =
            if (!anchorEven || anchorEven && positionEven) {
                anchorRowStart + cardWidth + gap
            } else {
                anchorRowStart
            }
        return anchorRowStart + (cardWidth + gap) * ((position - anchorPosition - 1) / 2)
    }

    /**
     * Gives paddingStart + (cardWidth + gap) * (position / 2) for every position, the same as
     * computeRowStartOffset; e.g. positions 2 and 3 both give paddingStart + cardWidth + gap.
     */
    private fun computeSingleColumnOffset(position: Int): Int {
        return if (position == 0) {
            paddingStart
        } else {

            if (position % 2 == 0) {
                paddingStart + (cardWidth + gap) * ((position / 2) - 1) + cardWidth + gap
            } else {
                paddingStart + (cardWidth + gap) * (position / 2)
            }
        }
    }

    /**
     * Plain layout: positions 2k and 2k + 1 share column k.
     */
    private fun computeRowStartOffset(position: Int): Int {
        return paddingStart + (cardWidth + gap) * (position / 2)
    }

    /**
     * Every item is cardWidth wide; the parameters do not change the result.
     */
    private fun itemWidthAt(position: Int, anchorPosition: Int, anchorSpan: Int): Int {
        return cardWidth
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    /**
     * Clamps dx to the content, shifts the attached children by the clamped amount and returns it
     * as the consumed distance; a refill happens only when a threshold from the last fillGrid is
     * crossed.
     */
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        if (childCount == 0) {
            return 0
        }

        val initialOffset = scrollOffset
        val additionalOffset = initialOffset + dx

        // Clamp the scroll to the content bounds
        var deltaX: Int

        when {
            // Example: scrollOffset 100 and dx -150 stop at 0 and consume -100; content narrower
            // than the viewport never scrolls.
            additionalOffset < 0 -> {
                scrollOffset = 0
                deltaX = -initialOffset
            }
            contentWidth < viewportWidth -> {
                scrollOffset = 0
                deltaX = 0
            }
            // Example: contentWidth 1000, viewport 400, scrollOffset 500, dx 200: deltaX = 1000 -
            // 400 - 500 = 100, ending at 600.
            additionalOffset + viewportWidth >= contentWidth -> {
                deltaX = contentWidth - viewportWidth - initialOffset
                scrollOffset = initialOffset + deltaX
            }
            else -> {
                deltaX = dx
                scrollOffset = initialOffset + dx
            }
        }

        offsetChildrenHorizontal(-deltaX)

        // At most one refill per call; the fired check is disabled first, and fillGrid sets both
        // again.
        if (nextVisibleCheck > 0 && scrollOffset <= nextVisibleCheck) {
            nextVisibleCheck = -1
            fillGrid(recycler, state)
        } else if (rightCheck > 0 && scrollOffset + viewportWidth >= rightCheck) {
            rightCheck = -1
            fillGrid(recycler, state)
        }

        return deltaX
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Only sets scrollOffset and requests layout, and the next fillGrid places the views; the
     * column lands at paddingStart from the left for positions 0 and 1 and at half a gap for the
     * rest.
     */
    override fun scrollToPosition(position: Int) {
        if (position > itemCount) return

        val toLeft = (if (position < 2) paddingStart else gap / 2)
        this.scrollOffset = computeOffsetFromAnchor(position) - toLeft

        requestLayout()
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: State?,
        position: Int
    ) {
        if (position > itemCount || recyclerView == null) {
            return
        }
        // The vector's x is the target's anchored offset minus paddingStart, so it depends only on
        // the target, not on the current scroll.
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                public override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
                    val offsetTo = computeOffsetFromAnchor(targetPosition)
                    val offsetFrom = this@HomeLayoutManager.paddingStart
                    val offset = offsetTo - offsetFrom
                    return PointF(
                        offset.toFloat(),
                        0F
                    )
                }

                // Milliseconds per pixel; e.g. at 480 dpi, 15 / 480 = 0.03125.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return 15f / displayMetrics.densityDpi
                }
            }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    /**
     * Makes RecyclerView run the pre-layout pass that fillGrid handles through state.isPreLayout.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return true;
    }

    /**
     * Clears scroll and anchor state and removes every child view; card sizes stay.
     */
    fun resetLayout() {
        resetState()
        removeAllViews()
    }

    /**
     * Screen x of a position under the stored anchor: its content offset minus scrollOffset.
     */
    fun computeScrollOffsetOf(position: Int): Int {
        val offsetPosition = computeOffsetFromAnchor(position)
        return offsetPosition - scrollOffset
    }

    override fun onLayoutChildren(recycler: Recycler, state: State?) {
        Timber.d("onLayoutChildren itemCount: ${itemCount}")
        // We have nothing to show for an empty data set but clear any existing views
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            resetState()
            return
        }

        val isPrelayout = state?.isPreLayout ?: false

        Timber.d("onLayoutChildren isPrelayout: ${isPrelayout}")

        // Skip the pre-layout pass while there are no children yet
        if (childCount == 0 && isPrelayout) {
            return
        }

        Timber.d("onLayoutChildren detachAndScrapAttachedViews")
        // Clear all attached views into the recycle bin
        detachAndScrapAttachedViews(recycler)

        // Everything was scrapped just above, so fillGrid's own cache is empty and it takes views
        // back from the recycler.
        fillGrid(recycler, state)
    }

    /**
     * Even position of the column containing offset, or 0 for offsets up to paddingStart +
     * cardWidth + gap. With paddingStart 20, cardWidth 100 and gap 10, offset 200 gives 2; offset
     * 240 computes 4, but since 240 is not past 130 + 110, it returns 3.
     */
    fun findPositionForOffset(offset: Int): Int {
        val start = paddingStart
        val end = (cardWidth + gap)
        if (offset <= start + end) return 0
        val pos = (offset - (start + end)) / (cardWidth + gap) * 2 + 2
        val posOffset = computeSingleColumnOffset(pos - 1)

        return if (offset > posOffset + cardWidth + gap) pos
        else pos - 1
    }

    /**
     * First position to lay out for a scroll offset, following computeItemOffset's three regions:
     * before the anchor, inside its span and after its tail.
     */
    fun computeAnchorPosition(
        offset: Int,
        anchorPosition: Int,
        anchorRowStart: Int,
        anchorSpan: Int,
        anchorColStart: Int,
    ): Int {

        if (singleColumn) return findPositionForOffset(offset)

        val leftOffset = (offset - paddingStart).let {
            if (it < 0) 0 else it
        }

        // No anchor yet
        if (anchorPosition == -1) {
            // Two positions per column, so the column index times 2 gives that column's top-row
            // position.
            return leftOffset / (cardWidth + gap) * 2
        }

        val anchorRowStart = if (anchorRowStart > 0) anchorRowStart else computeRowStartOffset(anchorPosition)

        // Offset lies within the plain row layout up to the anchor
        if (offset <= anchorRowStart + cardWidth) {
            return leftOffset / (cardWidth + gap) * 2
        }

        val anchorColStart = if (anchorColStart > 0) anchorColStart else computeColumnOffset(
            anchorPosition + anchorSpan,
            anchorPosition,
            anchorRowStart
        )

        // Offset lies inside the anchor span
        if (offset < anchorColStart + cardWidth) {
            // Determine first item on the right of the anchor
            return if (anchorPosition % 2 == 0) {
                // Even anchor: the position is estimated from the columns past the anchor, then
                // moved back one unless offset lies beyond the end of the earlier item's column.
                val leftColumnOffset = (offset - (anchorRowStart + cardWidth + gap))
                val position = leftColumnOffset / (cardWidth + gap) * 2 + anchorPosition + 2
                if (offset > computeItemOffset(position - 1, anchorPosition, anchorRowStart, anchorSpan, anchorColStart, 0) + cardWidth + gap) position else position - 1
            } else {
                val leftColumnOffset = (offset - (anchorRowStart + cardWidth + gap))
                val position = leftColumnOffset / (cardWidth + gap) * 2 + anchorPosition + 1
                position
            }
        } else {
            // tail + 2 or tail + 1 is the next even position after the tail, so this branch always
            // returns an even, top-row position counted in columns past the tail's column.
            val anchorTailPosition = anchorPosition + anchorSpan
            val anchorTailColStart = anchorColStart
            val logicalOffset = offset - (anchorTailColStart + cardWidth + gap)
            val leftColumnOffset = if (logicalOffset < 0) 0 else logicalOffset
            val anchorTailEven = anchorTailPosition % 2 == 0

            val position = if (anchorTailEven) anchorTailPosition + 2
            else anchorTailPosition + 1
            return leftColumnOffset / (cardWidth + gap) * 2 + position
        }
    }

    /**
     * Row y for a position by parity; also used for disappearing views.
     */
    fun computeTopOffset(position: Int): Int {
        return if (position % 2 == 0) {
            topOffset
        } else {
            topOffset + cardHeight + gap
        }
    }

    /**
     * Returns the live list, which the next fillGrid clears and refills.
     */
    fun getPositions(): ArrayList<Int> {
        return positions
    }

    fun getCardWidth(): Int {
        return cardWidth
    }

    /**
     * Example: height 1000, scale 0.1, offset 0 gives topOffset 100, gridHeight 800, gap 50,
     * paddingStart 60, width 800 / 11 * 5 = 360 with integer division first, cardWidth 310 and
     * cardHeight 375.
     */
    fun setupCardSizes(viewportWidth: Int, height: Int, scale: Float, offset: Int) {
        this.viewportWidth = viewportWidth
        this.topOffset = (height * scale).toInt() + offset
        val gridHeight = (height - (this.topOffset * 2))
        this.gap = (gridHeight * 0.063).toInt()
        this.paddingStart = (gridHeight * 0.075549450549451).toInt()
        val width = gridHeight / 11 * 5
        this.cardWidth = width - gap
        this.cardHeight = (gridHeight - gap) / 2
        Timber.d("widthOfCard: $cardWidth heightOfCard: $cardHeight")
    }

    /**
     * Applies the current card size to a holder's layout params; it gives real sizes only after
     * setupCardSizes.
     */
    fun bindCardSize(holder: BaseCellViewHolder, viewType: Int) {
        holder.itemView.layoutParams.width = cardWidth
        holder.itemView.layoutParams.height = cardHeight
    }

    /**
     * Like scrollToPosition, but it uses the anchor-free row offset and requests no layout, so it
     * takes effect on the next layout pass.
     */
    fun setScrollOffsetForPosition(position: Int) {
        val toLeft = (if (position < 2) paddingStart else gap / 2)
        this.scrollOffset = computeRowStartOffset(position) - toLeft
    }

    /**
     * Needed before updateItemAtPosition and updateBackpackState can reach any holder.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    /**
     * Example: contentWidth 3000, viewport 1000: true once scrollOffset exceeds 1500.
     */
    fun isNearEnd(): Boolean {
        val scrollEnd = scrollOffset + viewportWidth
        return scrollEnd > contentWidth - (this.viewportWidth / 2)
    }

    /**
     * Reaches only an attached view at that layout position, through its holder if that is a
     * BaseCellViewHolder; it stops at the first match and does nothing if the item is not
     * attached.
     */
    fun updateItemAtPosition(homeAdapterItem: CardAdapter.CardItem, position: Int, isOpen: Boolean, canSpin: Boolean) {
        Timber.d("updateAtPosition position: $position")
        for (i in 0 until childCount) {
            if (i < childCount) {
                val child = getChildAt(i)
                val lp = child?.layoutParams as RecyclerView.LayoutParams
                if (lp.viewLayoutPosition == position) {
                    recyclerView?.findContainingViewHolder(child)?.let {
                        if (it is BaseCellViewHolder) {
                            it.updateCard(homeAdapterItem, position, isOpen, canSpin)
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Same lookup as updateItemAtPosition, but passes the progress to a holder that implements
     * BackPackProgressListener.
     */
    fun updateBackpackState(backPackProgress: BackPackProgress, position: Int) {
        Timber.d("updateBackpackState position: $position")
        for (i in 0 until childCount) {
            if (i < childCount) {
                val child = getChildAt(i)
                val lp = child?.layoutParams as RecyclerView.LayoutParams
                if (lp.viewLayoutPosition == position) {
                    recyclerView?.findContainingViewHolder(child)?.let {
                        if (it is BackPackProgressListener) {
                            it.updateBackPackProgress(backPackProgress)
                        }
                    }
                    return
                }
            }
        }
    }

}
