/*
 * Maps card color ids to list positions and to Android color values. A position passed to
 * getColorFromIndex gives an id, and getColorResourceFromId turns an id into a resolved color int
 * through ContextCompat. Red is the fallback in both directions.
 */
package net.lorsator.books.app.books_m_vm.data.models.annotations;

import android.content.Context;

import androidx.core.content.ContextCompat;

import net.lorsator.books.app.R;

public final class CardColorIdKt {
    public static final long BLUE = 2L;
    public static final long GREEN = 3L;
    public static final long ORANGE = 4L;
    public static final long PURPLE = 5L;
    public static final long RED = 0L;
    public static final long YELLOW = 1L;

    /**
     * Positions 1 to 5 map to the matching ids; 0, negatives and anything above 5 fall to RED, so
     * index 7 gives 0L.
     */
    public static final long getColorFromIndex(int index) {
        switch (index) {
            case 1:
                return YELLOW;
            case 2:
                return BLUE;
            case 3:
                return GREEN;
            case 4:
                return ORANGE;
            case 5:
                return PURPLE;
            default:
                return RED;
        }
    }

    /**
     * Returns a resolved color int, not a resource id, so the context must be able to resolve the
     * card color resources.
     */
    public static final int getColorResourceFromId(long colorId, Context context) {
        int colorRes;
        if (colorId == YELLOW) {
            colorRes = R.color.card_yellow;
        } else if (colorId == BLUE) {
            colorRes = R.color.card_blue;
        } else if (colorId == GREEN) {
            colorRes = R.color.card_green;
        } else if (colorId == ORANGE) {
            colorRes = R.color.card_orange;
        } else if (colorId == PURPLE) {
            colorRes = R.color.card_purple;
        } else {
            // RED and unknown ids both use the red card color
            colorRes = R.color.card_red;
        }
        return ContextCompat.getColor(context, colorRes);
    }
}
