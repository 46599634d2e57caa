package net.lorsator.books.app.books_views.utils;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import j.e0.c.h_2;

/**
 * Scale in/out animations
 *
 */
public final class ScaleItemAnimator extends i.a.a.a.a {

    private final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3f);

    public ScaleItemAnimator() {
        U(false);
    }

    @Override
    protected void e0(RecyclerView.e0 holder) {
        h_2.e(holder, "holder");
        ViewPropertyAnimator animator = holder.f.animate();
        animator.scaleX(1f);
        animator.alpha(1f);
        animator.scaleY(1f);
        animator.setDuration(l());
        animator.setInterpolator(overshootInterpolator);
        animator.setListener(new i.a.a.a.a.c_2(holder));
        animator.setStartDelay(q0(holder));
        animator.start();
    }

    @Override
    protected void h0(RecyclerView.e0 holder) {
        h_2.e(holder, "holder");
        ViewPropertyAnimator animator = holder.f.animate();
        animator.scaleX(0f);
        animator.scaleY(0f);
        animator.setDuration(o());
        animator.setInterpolator(animator.getInterpolator());
        animator.setListener(new i.a.a.a.a.d_2(holder));
        animator.setStartDelay(s0(holder));
        animator.start();
    }

    @Override
    protected void u0(RecyclerView.e0 holder) {
        h_2.e(holder, "holder");
        View itemViewAdd = holder.f;
        int position = holder.n();

        View itemView;
        itemView = holder.f;
        h_2.d(itemView, "holder.itemView");
        itemView.setPivotY((itemViewAdd.getHeight() / 5f) * (position % 5));

        itemView = holder.f;
        h_2.d(itemView, "holder.itemView");
        itemView.setPivotX((itemViewAdd.getWidth() / 5f) * (position % 5));

        itemView = holder.f;
        h_2.d(itemView, "holder.itemView");
        itemView.setAlpha(0f);

        itemView = holder.f;
        h_2.d(itemView, "holder.itemView");
        itemView.setScaleX(0f);

        itemView = holder.f;
        h_2.d(itemView, "holder.itemView");
        itemView.setScaleY(0f);
    }

    @Override
    protected void w0(RecyclerView.e0 holder) {
        h_2.e(holder, "holder");
        View itemView = holder.f;
        h_2.d(itemView, "holder.itemView");
        View itemView2 = holder.f;
        h_2.d(itemView2, "holder.itemView");
        itemView.setPivotY(itemView2.getHeight());
    }
}
