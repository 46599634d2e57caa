/*
 * Gives ViewPager2 pages a depth effect: pages at or left of centre show unchanged, while a page
 * coming in from the right is held in place behind, fading and shrinking.
 */
package net.lorsator.books.app.books_views.features.book.bookreader.viewpager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < (-1)) {
            view.setAlpha(0f);
        } else if (position <= 0) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setTranslationZ(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) {
            view.setAlpha(1f - position);
            // Shifting back by the page's own offset cancels the pager's slide, so the page stays
            // put.
            view.setTranslationX(pageWidth * -position);
            view.setTranslationZ(-1f);
            final float MIN_SCALE = 0.75f;
            // At position 0.5 the scale is 0.75 + 0.25 × 0.5 = 0.875, and it nears 0.75 as
            // position reaches 1.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1f - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0f);
        }
    }
}
