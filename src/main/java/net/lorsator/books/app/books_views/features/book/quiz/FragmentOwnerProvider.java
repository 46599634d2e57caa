/*
 * Wraps a fragment as a Kotlin no-argument function whose every call returns that same fragment.
 */
package net.lorsator.books.app.books_views.features.book.quiz;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public FragmentOwnerProvider(Fragment fragment) {
        // Lambda takes the arity, zero for Function0.
        super(0);
        this.fragment = fragment;
    }

    final Fragment fragment;

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
