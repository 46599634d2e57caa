package net.lorsator.books.app.books_views.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SpanningLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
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
        return q0() - h0() - g0();
    }

    private int availableHeight() {
        return Y() - f0() - i0();
    }

    private RecyclerView.p applySpanSize(final RecyclerView.p params) {
        double spanCountVal = spanCount;
        if (spanCountVal == -1) {
            // no span count set: divide by a0() instead
            spanCountVal = a0();
        }
        if (u2() == HORIZONTAL) {
            params.width = (int) Math.round(availableWidth() / spanCountVal);
        } else if (u2() == VERTICAL) {
            params.height = (int) Math.round(availableHeight() / spanCountVal);
        }
        return params;
    }

    @Override
    public RecyclerView.p F() {
        return applySpanSize(super.F());
    }

    @Override
    public RecyclerView.p G(final Context context, final AttributeSet attrs) {
        return applySpanSize(super.G(context, attrs));
    }

    @Override
    public RecyclerView.p H(final ViewGroup.LayoutParams params) {
        return applySpanSize(super.H(params));
    }

    @Override
    public boolean n(final RecyclerView.p layoutParams) {
        return super.n(layoutParams);
    }

    @Override
    public boolean m() {
        return false;
    }

    @Override
    public boolean l() {
        return false;
    }
}
