package net.lorsator.books.app.books_views.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SqueezeConstraintLayout extends ConstraintLayout implements View.OnTouchListener, Animator.AnimatorListener {
    private boolean animationEnded;
    private boolean released;
    private boolean resetPending;

    public SqueezeConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        released = true;
        setOnTouchListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animationEnded = true;
        if (resetPending) {
            resetPending = false;
            SqueezeAnimations.animateScaleWithDefaults$default(this, null, 0, 0.0f, 0.0f, 30, null);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null || motionEvent.getAction() != 0) {
            if ((motionEvent == null || motionEvent.getAction() != 1) && (motionEvent == null || motionEvent.getAction() != 3)) {
                return false;
            }
            if (released) {
                return false;
            }
            released = true;
            // Wait for the squeeze animation to finish before scaling back
            if (!animationEnded) {
                resetPending = true;
                return false;
            }
            resetPending = false;
            SqueezeAnimations.animateScaleWithDefaults$default(this, null, 0, 0.0f, 0.0f, 30, null);
            return false;
        } else if (!released) {
            return false;
        } else {
            released = false;
            animationEnded = false;
            resetPending = false;
            SqueezeAnimations.animateSqueezeWithDefaults$default(this, this, 0, 0.0f, 0.0f, 28, null);
            return false;
        }
    }
}
