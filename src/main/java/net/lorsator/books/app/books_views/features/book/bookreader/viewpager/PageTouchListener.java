/*
 * Chooses, per touch event, whether a page view keeps the gesture from its parent ViewGroup. With
 * two or more pointers, or room to scroll both left and right, down and move events stop the
 * parent from intercepting, and an up event lets it intercept again.
 */
package net.lorsator.books.app.books_views.features.book.bookreader.viewpager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class PageTouchListener implements View.OnTouchListener {
    PageTouchListener(ViewGroup parent) {
        super();
        this.parent = parent;
    }

    final ViewGroup parent;

    // While pinching, or while the page can still pan both ways, the parent must not intercept the gesture
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // True consumes the event; it stays true outside the pinch or pan case and for up or other
        // actions inside it.
        boolean consumed = true;

        // && binds tighter than ||, so two pointers alone are enough.
        if (event.getPointerCount() >= 2 || view.canScrollHorizontally(1) && view.canScrollHorizontally(-1)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    parent.requestDisallowInterceptTouchEvent(true);
                    // False leaves the down and move events for the view itself to handle.
                    consumed = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    parent.requestDisallowInterceptTouchEvent(true);
                    consumed = false;
                    break;

                case MotionEvent.ACTION_UP:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        return consumed;
    }
}
