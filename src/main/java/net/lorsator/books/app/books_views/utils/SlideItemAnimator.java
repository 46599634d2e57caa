package net.lorsator.books.app.books_views.utils;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import j.e0.c.h_2;

/**
 * Slide in/out animations
 *
 */
public final class SlideItemAnimator extends i.a.a.a.b {

    private final OvershootInterpolator slideInterpolator = new OvershootInterpolator(1f);

    public SlideItemAnimator() {
        U(false);
    }

    @Override
    protected void e0(RecyclerView.e0 holder) {
        h_2.e(holder, "holder");
        ViewPropertyAnimator animator = holder.f.animate();
        animator.translationX(0f);
        animator.setDuration(500L);
        animator.setInterpolator(slideInterpolator);
        animator.setListener(new i.a.a.a.a.c_2(holder));
        animator.setStartDelay(q0(holder));
        animator.start();
    }

    @Override
    protected void h0(RecyclerView.e0 holder) {
        h_2.e(holder, "holder");
        ViewPropertyAnimator animator = holder.f.animate();
        View itemView = holder.f;
        h_2.d(itemView, "holder.itemView");
        View rootView = itemView.getRootView();
        h_2.d(rootView, "holder.itemView.rootView");
        animator.translationX(rootView.getWidth());
        animator.setDuration(o());
        animator.setInterpolator(slideInterpolator);
        animator.setListener(new i.a.a.a.a.d_2(holder));
        animator.setStartDelay(s0(holder));
        animator.start();
    }

    @Override
    protected void u0(RecyclerView.e0 holder) {
        h_2.e(holder, "holder");
        View itemView;
        itemView = holder.f;
        h_2.d(itemView, "holder.itemView");
        View itemView2 = holder.f;
        h_2.d(itemView2, "holder.itemView");
        View rootView = itemView2.getRootView();
        h_2.d(rootView, "holder.itemView.rootView");
        itemView.setTranslationX(rootView.getWidth());
    }
}
