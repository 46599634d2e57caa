/*
 * Private string ids for the four categories, the same values Category gives its constants;
 * EDUCATION_ID matches LEARNING.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

public final class CategoryKt {
    private static final String CATEGORY_ADVENTURE_ID = "4";
    private static final String CATEGORY_EDUCATION_ID = "6";
    private static final String CATEGORY_FAIRY_TALE_ID = "1";
    private static final String CATEGORY_NIGHT_STORIES_ID = "5";
}
