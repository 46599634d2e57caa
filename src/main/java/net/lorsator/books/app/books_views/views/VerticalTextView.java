/*
 * A text view that draws its text rotated a quarter turn counter-clockwise. onMeasure lets the
 * superclass measure as usual, keeps those values, and reports width and height swapped. onDraw
 * then uses the kept values to move and rotate the canvas.
 */
package net.lorsator.books.app.books_views.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    private final Rect textBounds = new Rect();
    private int measuredHeight;
    private int measuredWidth;

    public VerticalTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private String getPlainText() {
        return super.getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Moving the origin to the bottom-right corner and turning by -90 degrees makes the text
        // run from bottom to top.
        canvas.translate((float) this.measuredHeight, (float) this.measuredWidth);
        canvas.rotate(-90.0f);
        TextPaint paint = getPaint();
        paint.setColor(getTextColors().getDefaultColor());
        String plainText = getPlainText();
        paint.getTextBounds(plainText, 0, plainText.length(), this.textBounds);
        // For example, with a stored height of 40 and text bounds 20 tall, the baseline falls at
        // (20 - 40) / 2 = -10, which is 10 pixels in from the right edge.
        canvas.drawText(plainText, (float) getCompoundPaddingLeft(), (float) ((this.textBounds.height() - this.measuredHeight) / 2), paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are swapped because the text is drawn rotated
        this.measuredWidth = getMeasuredWidth();
        int height = getMeasuredHeight();
        this.measuredHeight = height;
        setMeasuredDimension(height, this.measuredWidth);
    }
}
