/*
 * Provides a SoundEffectPlayer built from the BooksCache and the app Context. Each call checks
 * both arguments for null and creates a new player.
 */
package app.books.inject.repository;

import android.content.Context;

import app.data.cache.BooksCache;

import kotlin.jvm.internal.Intrinsics;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class RepositoryModule {
    public final SoundEffectPlayer provideSoundEffectPlayer(
            final BooksCache booksCache,
            final Context appContext
    ) {
        Intrinsics.checkNotNullParameter(booksCache, "booksCache");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        return new SoundEffectPlayer(booksCache, appContext);
    }
}
