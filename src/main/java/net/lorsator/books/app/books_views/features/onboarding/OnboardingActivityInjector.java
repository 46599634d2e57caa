package net.lorsator.books.app.books_views.features.onboarding;

import androidx.lifecycle.a0;

public final class OnboardingActivityInjector {
    public static void setViewModelFactory(OnboardingActivity target, a0.b viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
