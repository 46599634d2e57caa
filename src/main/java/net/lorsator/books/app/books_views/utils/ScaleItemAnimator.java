/*
 * Animates RecyclerView items that are added or removed by scaling them, building on the wasabeef
 * BaseItemAnimator. For an add, preAnimateAddImpl first sets the item to invisible and zero size,
 * with a pivot chosen from its position, and animateAddImpl then grows it back to full size and
 * opacity. For a remove, preAnimateRemoveImpl moves the pivot to the bottom edge, and
 * animateRemoveImpl shrinks the item to zero there.
 */
package net.lorsator.books.app.books_views.utils;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scale in/out animations
 *
 */
public final class ScaleItemAnimator extends BaseItemAnimator {

    /**
     * A tension of 3 makes added items grow clearly past full size before they settle back to 1.
     */
    private final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3f);

    public ScaleItemAnimator() {
        // With change animations off, an item update reuses the same holder and is not run through
        // add and remove animations.
        setSupportsChangeAnimations(false);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewPropertyAnimator animator = holder.itemView.animate();
        animator.scaleX(1f);
        animator.alpha(1f);
        animator.scaleY(1f);
        animator.setDuration(getAddDuration());
        animator.setInterpolator(overshootInterpolator);
        animator.setListener(new BaseItemAnimator.DefaultAddAnimatorListener(holder));
        animator.setStartDelay(getAddDelay(holder));
        animator.start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewPropertyAnimator animator = holder.itemView.animate();
        animator.scaleX(0f);
        animator.scaleY(0f);
        animator.setDuration(getRemoveDuration());
        animator.setInterpolator(animator.getInterpolator());
        animator.setListener(new BaseItemAnimator.DefaultRemoveAnimatorListener(holder));
        animator.setStartDelay(getRemoveDelay(holder));
        animator.start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        int position = holder.getLayoutPosition();

        // The position mod 5 picks one of five pivot points along the diagonal. At position 7, 7 %
        // 5 = 2, so the pivot sits at 2/5 of the width and height. At position 0 it is the
        // top-left corner, and the pivot never reaches the bottom-right corner.
        itemView.setPivotY((itemView.getHeight() / 5f) * (position % 5));
        itemView.setPivotX((itemView.getWidth() / 5f) * (position % 5));
        // These zero values are the start state that animateAddImpl animates back to 1.
        itemView.setAlpha(0f);
        itemView.setScaleX(0f);
        itemView.setScaleY(0f);
    }

    @Override
    protected void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        // Only the Y pivot changes, so a removed item shrinks toward its bottom edge, keeping
        // whatever X pivot it already had.
        itemView.setPivotY(itemView.getHeight());
    }
}
