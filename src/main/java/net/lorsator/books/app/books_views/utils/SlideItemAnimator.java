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

    private final OvershootInterpolator slideInterpolator = new OvershootInterpolator(1f);

    public SlideItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewPropertyAnimator animator = holder.itemView.animate();
        animator.translationX(0f);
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
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        View rootView = itemView.getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "holder.itemView.rootView");
        animator.translationX(rootView.getWidth());
        animator.setDuration(getRemoveDuration());
        animator.setInterpolator(slideInterpolator);
        animator.setListener(new BaseItemAnimator.DefaultRemoveAnimatorListener(holder));
        animator.setStartDelay(getRemoveDelay(holder));
        animator.start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView;
        itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        View itemView2 = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView2, "holder.itemView");
        View rootView = itemView2.getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "holder.itemView.rootView");
        itemView.setTranslationX(rootView.getWidth());
    }
}
