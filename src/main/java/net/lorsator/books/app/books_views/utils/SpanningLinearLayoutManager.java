/*
 * Sizes each RecyclerView child so that a set number of items exactly fills the list's padded
 * length along its orientation, and turns off scrolling both ways. All three layout-params
 * factories pass their result through applySpanSize, which sets width (horizontal) or height
 * (vertical) to the available space divided by spanCount, or by the adapter's item count while
 * spanCount is -1.
 */
package net.lorsator.books.app.books_views.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SpanningLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    /**
     * -1 means unset; fractional values are allowed, so 2.5 shows two and a half items.
     */
    public double spanCount = -1;

    // some constructors to forward on calls
    public SpanningLinearLayoutManager(final Context context) {
        super(context);
    }

    public SpanningLinearLayoutManager(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                       final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int availableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int availableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    private RecyclerView.LayoutParams applySpanSize(final RecyclerView.LayoutParams params) {
        double spanCountVal = spanCount;
        if (spanCountVal == -1) {
            // no span count set: divide by getItemCount() instead
            spanCountVal = getItemCount();
        }
        if (getOrientation() == HORIZONTAL) {
            // Example: width 1000 with 20 padding on each side and spanCount 3 gives round(960 /
            // 3) = 320 pixels.
            params.width = (int) Math.round(availableWidth() / spanCountVal);
        } else if (getOrientation() == VERTICAL) {
            params.height = (int) Math.round(availableHeight() / spanCountVal);
        }
        return params;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return applySpanSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(final Context context, final AttributeSet attrs) {
        return applySpanSize(super.generateLayoutParams(context, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams params) {
        return applySpanSize(super.generateLayoutParams(params));
    }

    @Override
    public boolean checkLayoutParams(final RecyclerView.LayoutParams layoutParams) {
        return super.checkLayoutParams(layoutParams);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
