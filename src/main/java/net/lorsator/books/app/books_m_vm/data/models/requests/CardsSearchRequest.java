/*
 * Immutable set of parameters for a card search: every field is final and set once by the
 * constructor, with getters and no setters. Age and audio mode are boxed, so either may be null,
 * while the page width and height are primitive ints that always hold a value.
 */
package net.lorsator.books.app.books_m_vm.data.models.requests;

public final class CardsSearchRequest {
    private final String search;
    private final Integer age;
    private final String countryCode;
    private final String languageId;
    /**
     * Excluded book ids and excluded category ids are each one String, not a collection.
     */
    private final String excludeBooksIds;
    private final String excludeCategoriesIds;
    private final Boolean audioMode;
    /**
     * Page size is stored without a range check, so zero or negative values pass through
     * unchanged.
     */
    private final int pageWidth;
    private final int pageHeight;

    public CardsSearchRequest(
            String search,
            Integer age,
            String countryCode,
            String languageId,
            String excludeBooksIds,
            String excludeCategoriesIds,
            Boolean audioMode,
            int pageWidth,
            int pageHeight
    ) {
        this.search = search;
        this.age = age;
        this.countryCode = countryCode;
        this.languageId = languageId;
        this.excludeBooksIds = excludeBooksIds;
        this.excludeCategoriesIds = excludeCategoriesIds;
        this.audioMode = audioMode;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    public final Integer getAge() {
        return this.age;
    }

    public final Boolean getAudioMode() {
        return this.audioMode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getExcludeBooksIds() {
        return this.excludeBooksIds;
    }

    public final String getExcludeCategoriesIds() {
        return this.excludeCategoriesIds;
    }

    public final String getLanguageId() {
        return this.languageId;
    }

    public final int getPageHeight() {
        return this.pageHeight;
    }

    public final int getPageWidth() {
        return this.pageWidth;
    }

    public final String getSearch() {
        return this.search;
    }
}
