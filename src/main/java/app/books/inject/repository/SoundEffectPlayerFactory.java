/*
 * Supplies SoundEffectPlayer to Dagger by having RepositoryModule build it from a BooksCache and
 * an Android Context. get() hands the stored module and providers to provideInstance, which
 * resolves both and passes them to proxyProvideSoundEffectPlayer, where the module is called and a
 * null result is rejected.
 */
package app.books.inject.repository;

import android.content.Context;

import app.data.cache.BooksCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class SoundEffectPlayerFactory implements Factory<SoundEffectPlayer> {
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<Context> contextProvider;
    /**
     * RepositoryModule, not DataModule, builds this object, unlike the repositories supplied by
     * the data-package factories.
     */
    private final RepositoryModule module;

    public SoundEffectPlayerFactory(
            final RepositoryModule module,
            final Provider<BooksCache> booksCacheProvider,
            final Provider<Context> contextProvider
    ) {
        this.module = module;
        this.booksCacheProvider = booksCacheProvider;
        this.contextProvider = contextProvider;
    }

    public static SoundEffectPlayerFactory create(
            final RepositoryModule repositoryModule,
            final Provider<BooksCache> booksCacheProvider,
            final Provider<Context> contextProvider
    ) {
        return new SoundEffectPlayerFactory(repositoryModule, booksCacheProvider, contextProvider);
    }

    public static SoundEffectPlayer provideInstance(
            final RepositoryModule repositoryModule,
            final Provider<BooksCache> booksCacheProvider,
            final Provider<Context> contextProvider
    ) {
        // BooksCache is resolved before Context because arguments are evaluated left to right;
        // each call fetches both afresh from their providers.
        return proxyProvideSoundEffectPlayer(repositoryModule, booksCacheProvider.get(), contextProvider.get());
    }

    public static SoundEffectPlayer proxyProvideSoundEffectPlayer(
            final RepositoryModule repositoryModule,
            final BooksCache booksCache,
            final Context context
    ) {
        final SoundEffectPlayer soundEffectPlayer = repositoryModule.provideSoundEffectPlayer(booksCache, context);
        // checkNotNull turns a null from the module into a NullPointerException carrying this
        // message.
        Preconditions.checkNotNull(soundEffectPlayer, "Cannot return null from a non-@Nullable @Provides method");
        return soundEffectPlayer;
    }

    @Override
    public SoundEffectPlayer get() {
        // Every call goes back through the module, so any reuse of one player has to come from the
        // module or the providers' scoping.
        return provideInstance(module, booksCacheProvider, contextProvider);
    }
}
