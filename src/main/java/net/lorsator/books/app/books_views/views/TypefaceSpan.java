/*
 * A text span that draws and measures its text with a given typeface. Bold or italic that the
 * text's current typeface had but the new one lacks is imitated with fake bold and a skew.
 */
package net.lorsator.books.app.books_views.views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    private final void applyTypeface(Paint paint) {
        Typeface paintTypeface = paint.getTypeface();
        // Styles the paint asked for that the new typeface does not provide are faked
        int oldStyle = paintTypeface == null ? 0 : paintTypeface.getStyle();
        // Example: a bold italic paint (style 3) with an italic typeface (style 2) gives 3 & ~2 =
        // 1, so only bold is faked.
        int style = oldStyle & (~this.typeface.getStyle());
        if ((style & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((style & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right like italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(this.typeface);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        // Measuring with the same changes keeps the measured width in line with the drawn text.
        applyTypeface(textPaint);
    }
}
