package app.books.inject.repository;

import android.content.Context;

import app.books.data.cache.BooksCache;

import f.a.d_2;
import f.a.g_2;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class BooksRepositoryFactory implements d_2<SoundEffectPlayer> {
    private final h.a.a<BooksCache> booksCacheProvider;
    private final h.a.a<Context> contextProvider;
    private final RepositoryModule module;

    public BooksRepositoryFactory(
            final RepositoryModule module,
            final h.a.a<BooksCache> booksCacheProvider,
            final h.a.a<Context> contextProvider
    ) {
        this.module = module;
        this.booksCacheProvider = booksCacheProvider;
        this.contextProvider = contextProvider;
    }

    public static BooksRepositoryFactory create(
            final RepositoryModule repositoryModule,
            final h.a.a<BooksCache> booksCacheProvider,
            final h.a.a<Context> contextProvider
    ) {
        return new BooksRepositoryFactory(repositoryModule, booksCacheProvider, contextProvider);
    }

    public static SoundEffectPlayer provideInstance(
            final RepositoryModule repositoryModule,
            final h.a.a<BooksCache> booksCacheProvider,
            final h.a.a<Context> contextProvider
    ) {
        return proxyProvideSoundEffectPlayer(repositoryModule, booksCacheProvider.get(), contextProvider.get());
    }

    public static SoundEffectPlayer proxyProvideSoundEffectPlayer(
            final RepositoryModule repositoryModule,
            final BooksCache booksCache,
            final Context context
    ) {
        final SoundEffectPlayer soundEffectPlayer = repositoryModule.provideSoundEffectPlayer(booksCache, context);
        g_2.c(soundEffectPlayer, "Cannot return null from a non-@Nullable @Provides method");
        return soundEffectPlayer;
    }

    @Override
    public SoundEffectPlayer get() {
        return provideInstance(module, booksCacheProvider, contextProvider);
    }
}
