package net.lorsator.books.app.books_views.features.subscribe;

import androidx.fragment.app.Fragment;

import j.e0.c.i_2;

public final class FragmentProvider extends i_2<Fragment> implements j.e0.b.a<Fragment> {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment b() {
        return fragment;
    }
}
