/*
 * Declares callbacks for showing the loading, slides or error state.
 */
package net.lorsator.books.app.books_views.features.onboarding;

public interface OnboardingView {
    void showLoading();

    void showSlides();

    void showError();
}
