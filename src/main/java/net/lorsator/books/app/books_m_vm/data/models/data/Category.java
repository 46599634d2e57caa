/*
 * Lists the book categories, each tying a string id to a title string resource and to icons for
 * its enabled and disabled states. Companion.getCategoryFromId finds a category by that id, and
 * the getters expose its resources for display.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

import java.util.ArrayList;
import java.util.List;

import net.lorsator.books.app.R;

public enum Category {
    ADVENTURE(
            "4",
            R.string.home_category_adventure,
            R.drawable.icon_bottom_adventure,
            R.drawable.icon_bottom_adventure_disabled
    ),
    FAIRY_TALE(
            "1",
            R.string.home_category_fairy_tale,
            R.drawable.icon_bottom_fairy_tale,
            R.drawable.icon_bottom_fairy_tale_disabled
    ),
    LEARNING(
            "6",
            R.string.home_category_learning,
            R.drawable.icon_bottom_learning,
            R.drawable.icon_bottom_learning_disabled
    ),
    NIGHT_STORIES(
            "5",
            R.string.home_category_night_stories,
            R.drawable.icon_bottom_night_stories,
            R.drawable.icon_bottom_night_stories_disabled
    );

    public static final Companion Companion = new Companion();

    public final static class Companion {
        private Companion() {}

        /**
         * Scans every constant and keeps the last one whose id equals the argument, so if two
         * constants shared an id the later one would win. An id with no match, such as "2",
         * returns null. A null id also returns null, since equals is called on the constant's id
         * rather than on the argument.
         */
        public static Category getCategoryFromId(String id) {
            Category[] categories = Category.values();
            List<Category> matches = new ArrayList<>();
            for (Category category : categories) {
                if (category.getId().equals(id)) {
                    matches.add(category);
                }
            }
            if (!matches.isEmpty()) {
                return matches.get(matches.size() - 1);
            }
            return null;
        }
    }

    /**
     * The string compared by getCategoryFromId; the values match the private ids in CategoryKt.
     */
    private final String id;
    private final int titleRes;
    private final int drawableRes;
    private final int drawableResDisabled;

    Category(String id, int titleRes, int drawableRes, int drawableResDisabled) {
        this.id = id;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.drawableResDisabled = drawableResDisabled;
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }

    public final int getDrawableResDisabled() {
        return this.drawableResDisabled;
    }

    public final String getId() {
        return this.id;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
