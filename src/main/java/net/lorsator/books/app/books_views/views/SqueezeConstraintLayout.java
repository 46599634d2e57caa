/*
 * A ConstraintLayout that handles its own touches: a press shrinks it with the squeeze animation,
 * and a release or cancel scales it back to full size. Three flags make the scale-back wait until
 * the squeeze has ended, with onAnimationEnd finishing a deferred reset. onTouch returns false on
 * every path, so the layout's normal touch and click handling still runs.
 */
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
        // Starting released lets the first press begin a squeeze.
        released = true;
        setOnTouchListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only the squeeze passes this layout as listener, so this runs when a squeeze stops.
        animationEnded = true;
        if (resetPending) {
            resetPending = false;
            SqueezeAnimations.animateScale(this);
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
        if (motionEvent == null || motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            if ((motionEvent == null || motionEvent.getAction() != MotionEvent.ACTION_UP) && (motionEvent == null || motionEvent.getAction() != MotionEvent.ACTION_CANCEL)) {
                return false;
            }
            // An up or cancel with no press in progress is ignored, so the scale-back runs once
            // per press.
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
            SqueezeAnimations.animateScale(this);
            return false;
        } else if (!released) {
            return false;
        } else {
            released = false;
            animationEnded = false;
            resetPending = false;
            SqueezeAnimations.animateSqueeze(this, this);
            return false;
        }
    }
}
