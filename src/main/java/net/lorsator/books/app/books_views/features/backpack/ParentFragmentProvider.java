package net.lorsator.books.app.books_views.features.backpack;

import androidx.fragment.app.Fragment;

import j.e0.b.a;
import j.e0.c.i_2;

/**
 * Supplies the fragment itself as the owner of the view model store.
 */
public final class ParentFragmentProvider extends i_2<Fragment> implements a<Fragment> {
    final Fragment fragment;

    public ParentFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment b() {
        return this.fragment;
    }
}
