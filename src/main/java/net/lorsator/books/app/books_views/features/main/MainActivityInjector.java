/*
 * Stores a Glide RequestManager in a MainActivity's glide field through one static setter.
 */
package net.lorsator.books.app.books_views.features.main;

import com.bumptech.glide.RequestManager;

public final class MainActivityInjector {
    public static void setGlideRequests(MainActivity target, RequestManager glideRequests) {
        target.glide = glideRequests;
    }
}
