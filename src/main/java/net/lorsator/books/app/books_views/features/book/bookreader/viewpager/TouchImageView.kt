package net.lorsator.books.app.books_views.features.book.bookreader.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A page picture that zooms with two fingers. Like the library's TouchImageView, a touch listener set on it
 * watches its touches and does not replace its own handling (taps still click).
 */
class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var zoom = 1f
    private var touchListener: OnTouchListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Each scale step multiplies the current zoom; setZoom keeps the product in range.
            setZoom(zoom * detector.scaleFactor)
            return true
        }
    })

    fun setZoom(scale: Float) {
        // Zoom stays between 1 and MAX_ZOOM. For example, 2.5 × 1.5 = 3.75 is held at 3, and 0.8
        // becomes 1.
        zoom = scale.coerceIn(1f, MAX_ZOOM)
        scaleX = zoom
        scaleY = zoom
    }

    /**
     * Stored rather than passed to super, so the view's own handling still runs in onTouchEvent.
     */
    override fun setOnTouchListener(listener: OnTouchListener?) {
        touchListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchListener?.onTouch(this, event)
        scaleDetector.onTouchEvent(event)
        // Keeps the gesture while two fingers are down or while zoomed in, even where super would
        // not take it.
        return event.pointerCount > 1 || super.onTouchEvent(event) || zoom > 1f
    }

    private companion object {
        const val MAX_ZOOM = 3f
    }
}
