package app.audio.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.di.BooksApp
import javax.inject.Inject
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import timber.log.Timber

/**
 * Base activity that keeps the system UI hidden and resumes or pauses the
 * audio controller with the activity lifecycle.
 */
open class BaseActivity : AppCompatActivity(), RootTaskAware {

    /**
     * Field-injected in onCreate right after super.onCreate; reading it before that throws
     * UninitializedPropertyAccessException, so touch it only from onStart onward.
     */
    @Inject
    lateinit var audioController: SoundEffectPlayer

    /**
     * Reset to true on every onStart and overwritten with isTaskRoot after finish or a back press,
     * so it tells whether this activity was the task root when the user last left it.
     */
    override var rootTask: Boolean = true

    /**
     * Whether the system UI is hidden to run the activity in immersive fullscreen mode.
     */
    protected var immersiveEnabled = true

    /**
     * When false, onStart leaves the audio controller alone; pausing in onStop is decided
     * separately by shouldPauseOnStop.
     */
    protected var resumeAudioOnStart = true


    /**
     * Hides system ui
     */
    protected fun hideSystemUi() {
        Timber.d("hideSystemUI")
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView = window.decorView

        // Bitwise OR of the View flags: status and navigation bars are hidden, layout stays
        // stable, and sticky immersive lets bars reappear only briefly after a swipe.
        val uiOptions = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                            or
                       View.SYSTEM_UI_FLAG_FULLSCREEN
                            or
                       View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or
                       View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or
                       View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or
                       View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )

        decorView.systemUiVisibility = uiOptions
    }

    override fun shouldPauseOnStop(): Boolean {
        // Explicitly uses the RootTaskAware default; onStop reads the result to decide whether to
        // pause audio.
        return super<RootTaskAware>.shouldPauseOnStop()
    }

    override fun finish() {
        super.finish()
        // Sampled after super.finish so the flag reflects the task state as the activity leaves.
        rootTask = isTaskRoot
    }

    override fun onBackPressed() {
        super.onBackPressed()
        rootTask = isTaskRoot
    }



    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("onConfigurationChanged")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate, so a subclass must set immersiveEnabled in an initializer
        // or before calling super.onCreate for this call to honour it.
        if (immersiveEnabled) {
            hideSystemUi()
        }
        super.onCreate(savedInstanceState)
        (applicationContext as BooksApp).appComponent.inject(this)
        Timber.d("onCreate savedInstanceState $savedInstanceState")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Timber.d("onRestoreInstanceState savedInstanceState $savedInstanceState")
    }

    override fun onResume() {
        // Re-applied on resume and on focus gain because the decor view flags can be cleared while
        // the activity is in the background.
        if (immersiveEnabled) {
            hideSystemUi()
        }
        super.onResume()
        Timber.d("onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState outState $outState")
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        if (resumeAudioOnStart) {
            // Runs on every start, including returns from the background, not only the first
            // launch.
            audioController.start()
        }
        rootTask = true
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        if (shouldPauseOnStop()) {
            audioController.pause()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Timber.d("onWindowFocusChanged hasFocus $hasFocus")
        if (hasFocus && immersiveEnabled) {
            hideSystemUi()
        }
    }
}
