/*
 * Stores a Glide RequestManager in an IntroFragment's glide field through one static setter.
 */
package net.lorsator.books.app.books_views.features.onboarding.intro;

import com.bumptech.glide.RequestManager;

public final class IntroFragmentInjector {
    public static void setGlideRequests(IntroFragment target, RequestManager glideRequests) {
        target.glide = glideRequests;
    }
}
