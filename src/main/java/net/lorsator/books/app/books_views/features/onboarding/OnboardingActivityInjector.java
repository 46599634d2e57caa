/*
 * Assigns a ViewModelProvider.Factory to an OnboardingActivity's viewModelFactory field through
 * one static setter that writes the field directly.
 */
package net.lorsator.books.app.books_views.features.onboarding;

import androidx.lifecycle.ViewModelProvider;

public final class OnboardingActivityInjector {
    public static void setViewModelFactory(OnboardingActivity target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
