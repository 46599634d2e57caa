/*
 * Assigns the given factory to the activity's viewModelFactory field through one static call.
 */
package net.lorsator.books.app.books_views.features.book;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hook viewModelFactory.
 */
public final class BookActivityViewModelBinder {


    public static void setViewModelFactory(BookActivity activity, ViewModelProvider.Factory factory) {
        activity.viewModelFactory = factory;
    }
}
