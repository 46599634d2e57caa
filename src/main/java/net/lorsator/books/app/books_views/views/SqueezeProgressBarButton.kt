/*
 * Makes a ProgressBar behave as a pressable button: a press starts a squeeze animation, a release
 * starts a scale-back animation, and each click plays a configured sound. The touch handler and
 * the animation-end callback share three flags: idle marks whether a press is active,
 * animationEnded whether the squeeze has finished, and releasePending whether a release came
 * before it did. An early release is deferred, and onAnimationEnd starts the scale-back once the
 * squeeze ends.
 */
package net.lorsator.books.app.books_views.views

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import javax.inject.Inject
import app.di.BooksApp
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer.SoundEffect

/**
 * Squeeze Progress Bar button - just like a classic android ProgressBar but button-like.
 * This class responds to UI touch events with a "squeeze" animation
 * and plays its sound effect when clicked.
 */
class SqueezeProgressBarButton(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs),
    View.OnTouchListener,
    Animator.AnimatorListener {

    private var animationEnded = false
    private var releasePending = false
    private var idle = true

    /**
     * Read from the styled attribute in init and reassignable later; the click wrapper reads it at
     * click time.
     */
    var soundEffect = SoundEffect.NONE
    @Inject
    lateinit var audioController: SoundEffectPlayer

    init {
        applyAttributes(context, attrs)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        setOnTouchListener(this)

        // Get SoundEffects
        (context.applicationContext as BooksApp).appComponent.inject(this)

        // Load attributes
        val attributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SqueezeAppCompatButton,
            0, 0
        )
        // A missing soundEffect attribute yields code 0, which goes through fromCode like any
        // other code.
        val soundCode: Int = attributes.getInt(R.styleable.SqueezeAppCompatButton_soundEffect, 0)
        attributes.recycle()

        soundEffect = SoundEffect.Companion.fromCode(soundCode)

        // ----------------------------------------------- Disable built-in SFX
        this.isSoundEffectsEnabled = false
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        animationEnded = true
        // This handles a release that arrived mid-squeeze, so the scale-back starts only after the
        // squeeze finishes.
        if (releasePending) {
            releasePending = false
            SqueezeAnimations.animateScale(this)
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (null != event && event.action == MotionEvent.ACTION_DOWN) {
            // A second ACTION_DOWN during an active press is ignored, so the squeeze does not
            // restart.
            if (!idle) {
                return false
            }
            idle = false
            animationEnded = false
            releasePending = false
            // Animate touch
            SqueezeAnimations.animateSqueeze(this, this)
        } else if (null != event && event.action == MotionEvent.ACTION_UP || null != event
                   && event.action == MotionEvent.ACTION_CANCEL
        ) {
            // An UP or CANCEL with no accepted DOWN before it does nothing.
            if (idle) {
                return false
            }
            idle = true
            // For example, lifting the finger mid-squeeze sets releasePending, and onAnimationEnd
            // later sees it and scales back.
            if (!animationEnded) {
                releasePending = true
            } else {
                releasePending = false
                SqueezeAnimations.animateScale(this)
            }
        }
        // Returning false leaves the event to View's own touch handling, which is what fires the
        // click listener.
        return false
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // A null listener still gets a wrapper, so clicks play the sound with no other action.
        val listenerWithSound = object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != listener)
                    listener.onClick(v)
                audioController.playEffect(soundEffect)
            }
        }
        super.setOnClickListener(listenerWithSound)
    }
}
