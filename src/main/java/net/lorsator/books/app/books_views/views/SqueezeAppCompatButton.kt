/*
 * A button that shrinks when pressed and scales back on release, holding the scale-back until the
 * squeeze animation has ended, and plays a configurable sound after every click. Three flags
 * shared by onTouch and onAnimationEnd carry a press through. DOWN starts the squeeze, an UP or
 * CANCEL that arrives before the squeeze ends marks the release as pending, and onAnimationEnd
 * then runs it. The sound comes from a layout attribute, and the player is injected from the
 * application component during construction. startPulse and stopPulse drive a separate, endlessly
 * repeating scale animation.
 */
package net.lorsator.books.app.books_views.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatButton
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import app.di.BooksApp
import net.lorsator.books.app.R

open class SqueezeAppCompatButton : AppCompatButton, View.OnTouchListener, Animator.AnimatorListener {

    /**
     * Only the attribute constructor exists, so init runs for every instance, whether inflated
     * from a layout or built in code with an AttributeSet.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) { init(context, attributeSet) }

    /**
     * Filled by the injection in init, before any click wrapper can call it.
     */
    lateinit var audioController: SoundEffectPlayer
    /**
     * Set when the release arrives before the squeeze ends, so that onAnimationEnd performs the
     * scale-back.
     */
    private var pendingRelease = false
    /**
     * Cleared on each press and set by onAnimationEnd.
     */
    private var animationEnded = false
    /**
     * True between presses; it causes a second DOWN, or a repeated UP or CANCEL, to be ignored.
     */
    private var released = true
    /**
     * Created on the first startPulse and kept after stopPulse.
     */
    private var animator : ObjectAnimator? = null

    var soundEffect: SoundEffectPlayer.SoundEffect = SoundEffectPlayer.SoundEffect.NONE

    @SuppressLint("ClickableViewAccessibility")
    private fun init(context: Context, attrs: AttributeSet?) {
        setOnTouchListener(this)

        // Inject
        (context.applicationContext as BooksApp).appComponent.inject(this)

        // Get sound
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SqueezeAppCompatButton, 0, 0)
        // A missing attribute reads as code 0.
        val soundId = typedArray.getInt(R.styleable.SqueezeAppCompatButton_soundEffect, 0)
        typedArray.recycle()
        soundEffect = SoundEffectPlayer.SoundEffect.Companion.fromCode(soundId)
        // Turns off the platform click sound so that only the injected effect plays.
        isSoundEffectsEnabled = false
    }

    fun startPulse() {
        if (animator==null) {
            // Scales from 1 to 1.2 and back over 1650 ms after a 300 ms delay, and repeats without
            // end, since -1 is ValueAnimator.INFINITE.
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f)
            animator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY)
            animator?.interpolator = OvershootInterpolator()
            animator?.duration = 1650
            animator?.startDelay = 300
            animator?.repeatCount = -1
        }
        // Starting only when not running keeps repeated calls from restarting the pulse mid-cycle.
        if (animator?.isRunning!=true) {
            animator?.start()
        }
    }

    fun stopPulse() {
        // Cancelling keeps the animator, so the next startPulse reuses it.
        animator?.cancel()
    }

    /***********************************************************************
     *************************** LISTENER ********************************
     **********************************************************************/

    // Listener
    override fun onAnimationStart(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
        animationEnded = true
        if (pendingRelease) {
            pendingRelease = false
            SqueezeAnimations.animateScale(this)
        }
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}

    /***********************************************************************
     *************************** CALLBACK ********************************
     **********************************************************************/

    // Callback
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when {

            event != null && event.action == MotionEvent.ACTION_DOWN -> {
                if (!released) {
                    return false
                }
                released = false
                animationEnded = false
                pendingRelease = false
                SqueezeAnimations.animateSqueeze(this, this)
            }
            // Handle MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL
            (event != null && event.action == MotionEvent.ACTION_UP) || (event != null && event.action == MotionEvent.ACTION_CANCEL) -> {
                if (released) {
                    return false
                }
                released = true
                // While the squeeze is still playing, the scale-back waits for onAnimationEnd
                // instead of cutting the squeeze short.
                if (!animationEnded) {
                    pendingRelease = true
                } else {
                    pendingRelease = false
                    SqueezeAnimations.animateScale(this)
                }
            }
        }
        // Returning false lets the view's own touch handling run, so clicks still fire.
        return false
    }

    // Click
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        // The effect plays after the given listener runs. A null listener still gets a wrapper, so
        // the button stays clickable and still plays the sound.
        val listenerWithSound = View.OnClickListener { view ->
            clickListener?.onClick(view)
            audioController.playEffect(soundEffect)
        }
        super.setOnClickListener(listenerWithSound)
    }

}
