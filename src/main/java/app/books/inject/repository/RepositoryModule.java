package app.books.inject.repository;

import android.content.Context;

import app.books.data.cache.BooksCache;

import j.e0.c.h_2;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class RepositoryModule {
    public final SoundEffectPlayer provideSoundEffectPlayer(
            final BooksCache booksCache,
            final Context appContext
    ) {
        h_2.e(booksCache, "booksCache");
        h_2.e(appContext, "appContext");
        return new SoundEffectPlayer(booksCache, appContext);
    }
}
