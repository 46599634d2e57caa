/*
 * Dagger factory for BooksCache, which needs SharedPreferences and Gson. get hands the module and
 * both providers to provideInstance. That method resolves both dependencies and passes them to
 * proxyProvideBooksCache, which calls DataModule.provideBooksCache and null-checks the result. The
 * factory itself keeps no BooksCache, so whether callers share one depends on how the providers
 * and the module behave.
 */
package app.books.inject.data;

import android.content.SharedPreferences;

import app.data.cache.BooksCache;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BooksCacheFactory implements Factory<BooksCache> {
    /**
     * The Gson and SharedPreferences providers are only stored; neither is queried until a
     * BooksCache is requested.
     */
    private final Provider<Gson> gsonProvider;
    private final DataModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    public BooksCacheFactory(
            final DataModule module, final Provider<SharedPreferences> preferencesProvider, final Provider<Gson> gsonProvider
    ) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public static BooksCacheFactory create(
            final DataModule dataModule, final Provider<SharedPreferences> preferencesProvider, final Provider<Gson> gsonProvider
    ) {
        return new BooksCacheFactory(dataModule, preferencesProvider, gsonProvider);
    }

    public static BooksCache provideInstance(
            final DataModule dataModule, final Provider<SharedPreferences> preferencesProvider, final Provider<Gson> gsonProvider
    ) {
        // Preferences are resolved before Gson, matching the argument order of provideBooksCache;
        // both providers are queried on every call.
        return proxyProvideBooksCache(dataModule, preferencesProvider.get(), gsonProvider.get());
    }

    public static BooksCache proxyProvideBooksCache(
            final DataModule dataModule, final SharedPreferences sharedPreferences, final Gson gson
    ) {
        final BooksCache booksCache = dataModule.provideBooksCache(sharedPreferences, gson);
        // A null from the module becomes a NullPointerException with this message instead of being
        // injected.
        Preconditions.checkNotNull(booksCache, "Cannot return null from a non-@Nullable @Provides method");
        return booksCache;
    }

    @Override
    public BooksCache get() {
        return provideInstance(module, preferencesProvider, gsonProvider);
    }
}
