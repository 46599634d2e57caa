package net.lorsator.books.app.books_views.features.book.quiz;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch so the timer bar cannot be dragged
final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }


}
