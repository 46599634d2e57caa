/*
 * Animates RecyclerView items that are added or removed by sliding them horizontally. Before an
 * add, each item is pushed right by the width of the root view and then slides back to zero
 * translation with a slight overshoot. On removal it slides right by the same distance.
 */
package net.lorsator.books.app.books_views.utils;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Slide in/out animations
 *
 */
public final class SlideItemAnimator extends SlideInRightAnimator {

    /**
     * A tension of 1 gives only a small overshoot past the resting position.
     */
    private final OvershootInterpolator slideInterpolator = new OvershootInterpolator(1f);

    public SlideItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewPropertyAnimator animator = holder.itemView.animate();
        animator.translationX(0f);
        // The add duration is fixed at 500 ms, so setAddDuration on this animator has no effect on
        // adds.
        animator.setDuration(500L);
        animator.setInterpolator(slideInterpolator);
        animator.setListener(new BaseItemAnimator.DefaultAddAnimatorListener(holder));
        animator.setStartDelay(getAddDelay(holder));
        animator.start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewPropertyAnimator animator = holder.itemView.animate();
        // Moving by the root view's width, not the item's own width, carries the item off to the
        // right even when the list is narrower than the window.
        animator.translationX(holder.itemView.getRootView().getWidth());
        animator.setDuration(getRemoveDuration());
        animator.setInterpolator(slideInterpolator);
        animator.setListener(new BaseItemAnimator.DefaultRemoveAnimatorListener(holder));
        animator.setStartDelay(getRemoveDelay(holder));
        animator.start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        // This sets the start point that animateAddImpl animates back to translationX 0.
        itemView.setTranslationX(itemView.getRootView().getWidth());
    }
}
