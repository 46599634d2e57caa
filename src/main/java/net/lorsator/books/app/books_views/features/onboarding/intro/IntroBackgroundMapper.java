/*
 * Maps an intro page index to a drawable resource id through a public static method that forwards
 * to a private lookup.
 */
package net.lorsator.books.app.books_views.features.onboarding.intro;

import net.lorsator.books.app.R;

public final class IntroBackgroundMapper {
    /**
     * Indices 1 to 5 pick their matching drawable, while 0, negative indices and anything above 5
     * fall back to bg_intro_0, so index 7 gives bg_intro_0.
     */
    private static final int resolveBackgroundResource(int index) {
        if (index != 0) {
            if (index == 1) {
                return R.drawable.bg_intro_1;
            }
            if (index == 2) {
                return R.drawable.bg_intro_2;
            }
            if (index == 3) {
                return R.drawable.bg_intro_3;
            }
            if (index == 4) {
                return R.drawable.bg_intro_4;
            }
            if (index == 5) {
                return R.drawable.bg_intro_5;
            }
        }
        return R.drawable.bg_intro_0;
    }

    public static final int getBackgroundResource(int index) {
        return resolveBackgroundResource(index);
    }
}
