/*
 * Immutable parameters for fetching one random card, set once by the constructor with no setters.
 * Unlike CardsSearchRequest, it has no search text or excluded category ids, and its audio mode is
 * a primitive boolean.
 */
package net.lorsator.books.app.books_m_vm.data.models.requests;

public final class RandomCardRequest {
    private final String countryCode;
    private final String languageId;
    /**
     * Age is boxed, so a null age can be passed.
     */
    private final Integer age;
    private final String excludeBooksIds;
    /**
     * Audio mode is primitive, so it is always true or false here, unlike the nullable Boolean in
     * CardsSearchRequest.
     */
    private final boolean audioMode;
    private final int pageWidth;
    private final int pageHeight;

    public RandomCardRequest(String countryCode, String languageId, Integer age, String excludeBooksIds, boolean audioMode, int pageWidth, int pageHeight) {
        this.countryCode = countryCode;
        this.languageId = languageId;
        this.age = age;
        this.excludeBooksIds = excludeBooksIds;
        this.audioMode = audioMode;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    public final Integer getAge() {
        return this.age;
    }

    public final boolean getAudioMode() {
        return this.audioMode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getExcludeBooksIds() {
        return this.excludeBooksIds;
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
}
