/*
 * Defines four backpack sizes, each pairing a stored integer code with a maximum number of books,
 * plus a companion singleton that converts between codes, sizes, analytics names and localized
 * strings. Callers persist getRaw(), rebuild the size with Companion.FromRaw, and fetch display
 * text through the Get methods, which read string resources from the Context they are given.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import net.lorsator.books.app.R;

public enum BackpackSize {
    /**
     * Arguments are (raw, booksLimit): SMALL stores code 0 and allows 5 books.
     */
    SMALL(
            0,
            5
    ),
    MEDIUM(
            1,
            10
    ),
    LARGE(
            2,
            15
    ),
    /**
     * HUGE uses a limit of 500000 and is also the fallback for unknown codes.
     */
    HUGE(
            3,
            500000
    );

    /**
     * Singleton holding the conversion helpers; it is initialized after the constants above, so
     * its methods can return them.
     */
    public static final Companion Companion = new Companion();

    /**
     * Matches the number of constants declared above; keep it in step when adding a size.
     */
    public static final int AMOUNT_OF_BACKPACK_TYPES = 4;

    public static final String NAME_SMALL = "small";
    public static final String NAME_MEDIUM = "medium";
    public static final String NAME_LARGE = "large";
    public static final String NAME_HUGE = "huge";

    /**
     * Copies of the books limits passed to the constructors; nothing here ties them together, so
     * an edit must change both places.
     */
    public static final int SIZE_SMALL_STORAGE_AMOUNT = 5;
    public static final int SIZE_MEDIUM_STORAGE_AMOUNT = 10;
    public static final int SIZE_LARGE_STORAGE_AMOUNT = 15;
    public static final int SIZE_HUGE_STORAGE_AMOUNT = 500000;

    /**
     * Same values as each constant's raw field; FromRaw and GetTitlePlusFromIndex switch on these,
     * so a mismatch would break the round trip from getRaw() back to the constant.
     */
    public static final int RAW_SIZE_SMALL = 0;
    public static final int RAW_SIZE_MEDIUM = 1;
    public static final int RAW_SIZE_LARGE = 2;
    public static final int RAW_SIZE_HUGE = 3;

    /**
     * Fallback size and its code both point at HUGE.
     */
    private static final BackpackSize DEFAULT = HUGE;
    public static final int RAW_SIZE_DEFAULT = RAW_SIZE_HUGE;

    public final static class Companion {
        private Companion() {}

        public final BackpackSize getDEFAULT() {
            return BackpackSize.DEFAULT;
        }

        /**
         * Turns a stored code back into a size, and any code outside 0 to 3 falls back to HUGE:
         * FromRaw(2) gives LARGE, while FromRaw(7) or FromRaw(-1) gives HUGE.
         */
        public final BackpackSize FromRaw(int raw) {
            switch (raw) {
                case RAW_SIZE_HUGE:
                    return HUGE;
                case RAW_SIZE_LARGE:
                    return LARGE;
                case RAW_SIZE_MEDIUM:
                    return MEDIUM;
                case RAW_SIZE_SMALL:
                    return SMALL;
                default:
                    return getDEFAULT();
            }
        }

        /**
         * Returns a fixed lowercase name for analytics; a null size throws NullPointerException at
         * the switch, and the default branch throws NoWhenBranchMatchedException.
         */
        public final String GetAnalyticsName(BackpackSize size) {
            switch (size) {
                case SMALL:
                    return NAME_SMALL;
                case MEDIUM:
                    return NAME_MEDIUM;
                case LARGE:
                    return NAME_LARGE;
                case HUGE:
                    return NAME_HUGE;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Resolves the short localized label through context.getString, so the Context must be
         * non-null and able to read the app's resources.
         */
        public final String GetShortTitle(BackpackSize size,
                Context context) {
            switch (size) {
                case SMALL:
                    return context.getString(R.string.backpack_size_small_short);
                case MEDIUM:
                    return context.getString(R.string.backpack_size_medium_short);
                case LARGE:
                    return context.getString(R.string.backpack_size_large_short);
                case HUGE:
                    return context.getString(R.string.backpack_size_huge_short);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Same lookup pattern as GetShortTitle, using the amount strings for each size.
         */
        public final String GetSubtitle(
                BackpackSize size,
                Context context) {
            switch (size) {
                case SMALL:
                    return context.getString(R.string.backpack_size_small_amount);
                case MEDIUM:
                    return context.getString(R.string.backpack_size_medium_amount);
                case LARGE:
                    return context.getString(R.string.backpack_size_large_amount);
                case HUGE:
                    return context.getString(R.string.backpack_size_huge_amount);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final String GetTitle(BackpackSize size, Context context) {
            switch (size) {
                case SMALL:
                    return context.getString(R.string.settings_backpack_size_small);
                case MEDIUM:
                    return context.getString(R.string.settings_backpack_size_medium);
                case LARGE:
                    return context.getString(R.string.settings_backpack_size_large);
                case HUGE:
                    return context.getString(R.string.settings_backpack_size_huge);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Looks up the same strings as GetTitlePlusFromIndex, but keyed by size instead of code.
         */
        public final String GetTitlePlus(BackpackSize size, Context context) {
            switch (size) {
                case SMALL:
                    return context.getString(R.string.backpack_size_small_android);
                case MEDIUM:
                    return context.getString(R.string.backpack_size_medium_android);
                case LARGE:
                    return context.getString(R.string.backpack_size_large_android);
                case HUGE:
                    return context.getString(R.string.backpack_size_huge_android);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Code-based variant that skips FromRaw; unknown codes return the HUGE string, so
         * GetTitlePlusFromIndex(9, ctx) equals GetTitlePlus(HUGE, ctx).
         */
        public final String GetTitlePlusFromIndex(int raw, Context context) {
            switch (raw) {
                case RAW_SIZE_HUGE:
                    return context.getString(R.string.backpack_size_huge_android);
                case RAW_SIZE_LARGE:
                    return context.getString(R.string.backpack_size_large_android);
                case RAW_SIZE_MEDIUM:
                    return context.getString(R.string.backpack_size_medium_android);
                case RAW_SIZE_SMALL:
                    return context.getString(R.string.backpack_size_small_android);
                default:
                    return context.getString(R.string.backpack_size_huge_android);
            }
        }
    }

    /**
     * Set once per constant by the constructor and read through the getters below.
     */
    private final int booksLimit;
    private final int raw;

    BackpackSize(int raw, int booksLimit) {
        this.raw = raw;
        this.booksLimit = booksLimit;
    }

    public final int getBooksLimit() {
        return this.booksLimit;
    }

    public final int getRaw() {
        return this.raw;
    }
}
