/*
 * Plays press-feedback scale animations on a view with Android property animators. Each call ends
 * in one ObjectAnimator that animates scaleX and scaleY to a target, and also elevation when the
 * device runs API 21 or later and the elevation argument is not the -255 marker. It then applies
 * the shared overshoot interpolator, sets the duration, attaches the listener if one is given and
 * starts at once. The WithDefaults methods swap chosen arguments for defaults by bitmask, and the
 * one-argument and two-argument overloads call them with fixed masks.
 */
package net.lorsator.books.app.books_views.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SqueezeAnimations {
    /**
     * Tension 1.5 makes the scale run past its target and settle back; NONE mode builds the
     * instance on first use without locking.
     */
    private static final Lazy overshootInterpolator = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> new OvershootInterpolator(1.5f));

    // Each set bit in mask replaces the matching argument with its default value
    public static void animateScaleWithDefaults(View view, Animator.AnimatorListener animatorListener, long duration, float scale, float elevation, int mask, Object obj) {
        // Bit 2 drops the listener, bit 4 sets 250 ms, bit 8 sets scale 1.0 and bit 16 sets the
        // no-elevation marker; a mask of 30 (2+4+8+16) defaults all four.
        if ((mask & 2) != 0) {
            animatorListener = null;
        }
        long defaultDuration = 250;
        if ((mask & 4) != 0) {
            duration = defaultDuration;
        }
        float defaultScale = 1.0f;
        if ((mask & 8) != 0) {
            scale = defaultScale;
        }
        if ((mask & 16) != 0) {
            elevation = -255.0f;
        }
        animateScale(view, animatorListener, duration, scale, elevation);
    }

    // Each set bit in mask replaces the matching argument with its default value
    public static void animateSqueezeWithDefaults(View view, Animator.AnimatorListener animatorListener, long duration, float scale, float elevation, int mask, Object obj) {
        // Same bits as the scale variant, but the default scale is 0.83; a mask of 28 (4+8+16)
        // keeps the caller's listener.
        if ((mask & 2) != 0) {
            animatorListener = null;
        }
        long defaultDuration = 250;
        if ((mask & 4) != 0) {
            duration = defaultDuration;
        }
        float defaultScale = 0.83f;
        if ((mask & 8) != 0) {
            scale = defaultScale;
        }
        if ((mask & 16) != 0) {
            elevation = -255.0f;
        }
        animateSqueeze(view, animatorListener, duration, scale, elevation);
    }

    public static void animateScale(View view) {
        // Mask 30 leaves no listener and returns the view to full size over 250 ms with elevation
        // untouched, so the zero arguments are ignored.
        animateScaleWithDefaults(view, null, 0, 0.0f, 0.0f, 30, null);
    }

    public static void animateSqueeze(View view, Animator.AnimatorListener animatorListener) {
        // Mask 28 shrinks the view to 83% over 250 ms and keeps the given listener, which is how
        // callers learn the squeeze finished.
        animateSqueezeWithDefaults(view, animatorListener, 0, 0.0f, 0.0f, 28, null);
    }

    // An elevation of -255 means the elevation is not animated
    public static final void animateScale(View view, Animator.AnimatorListener animatorListener, long duration, float scale, float elevation) {
        ObjectAnimator objectAnimator;
        // The elevation property only exists from API 21, so older devices get scale alone; the
        // marker is matched by exact float equality.
        if (Build.VERSION.SDK_INT < 21 || elevation == -255.0f) {
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", scale), PropertyValuesHolder.ofFloat("scaleY", scale));
        } else {
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", scale), PropertyValuesHolder.ofFloat("scaleY", scale), PropertyValuesHolder.ofFloat("elevation", elevation));
        }
        objectAnimator.setInterpolator(getInterpolator());
        objectAnimator.setDuration(duration);
        if (animatorListener != null) {
            // A null listener is skipped, so the animation runs with nothing notified when it
            // ends.
            objectAnimator.addListener(animatorListener);
        }
        objectAnimator.start();
    }

    /**
     * The first call creates the interpolator; later calls return that same instance.
     */
    public static final Interpolator getInterpolator() {
        return (Interpolator) overshootInterpolator.getValue();
    }

    // An elevation of -255 means the elevation is not animated
    public static final void animateSqueeze(View view, Animator.AnimatorListener animatorListener, long duration, float scale, float elevation) {
        ObjectAnimator objectAnimator;
        // The body matches animateScale; only the defaults in animateSqueezeWithDefaults differ.
        if (Build.VERSION.SDK_INT < 21 || elevation == -255.0f) {
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", scale), PropertyValuesHolder.ofFloat("scaleY", scale));
        } else {
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", scale), PropertyValuesHolder.ofFloat("scaleY", scale), PropertyValuesHolder.ofFloat("elevation", elevation));
        }
        objectAnimator.setInterpolator(getInterpolator());
        objectAnimator.setDuration(duration);
        if (animatorListener != null) {
            objectAnimator.addListener(animatorListener);
        }
        objectAnimator.start();
    }
}
