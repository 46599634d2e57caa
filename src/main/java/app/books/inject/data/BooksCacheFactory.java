package app.books.inject.data;

import android.content.SharedPreferences;

import app.books.data.cache.BooksCache;

import e.a.d.f_2;

import f.a.g_2;

public final class BooksCacheFactory implements f.a.d_2<BooksCache> {
    private final h.a.a<f_2> gsonProvider;
    private final DataModule module;
    private final h.a.a<SharedPreferences> preferencesProvider;

    public BooksCacheFactory(
            final DataModule module, final h.a.a<SharedPreferences> preferencesProvider, final h.a.a<f_2> gsonProvider
    ) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public static BooksCacheFactory create(
            final DataModule dataModule, final h.a.a<SharedPreferences> preferencesProvider, final h.a.a<f_2> gsonProvider
    ) {
        return new BooksCacheFactory(dataModule, preferencesProvider, gsonProvider);
    }

    public static BooksCache provideInstance(
            final DataModule dataModule, final h.a.a<SharedPreferences> preferencesProvider, final h.a.a<f_2> gsonProvider
    ) {
        return proxyProvideBooksCache(dataModule, preferencesProvider.get(), gsonProvider.get());
    }

    public static BooksCache proxyProvideBooksCache(
            final DataModule dataModule, final SharedPreferences sharedPreferences, final f_2 gson
    ) {
        final BooksCache booksCache = dataModule.provideBooksCache(sharedPreferences, gson);
        g_2.c(booksCache, "Cannot return null from a non-@Nullable @Provides method");
        return booksCache;
    }

    @Override
    public BooksCache get() {
        return provideInstance(module, preferencesProvider, gsonProvider);
    }
}
