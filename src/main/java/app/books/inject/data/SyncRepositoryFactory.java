package app.books.inject.data;

import android.content.Context;

import androidx.work.t;

import com.bumptech.glide.l_2;

import e.a.a.b.f2.m_2;

import f.a.g_2;

import app.books.api.BooksApi;
import app.books.data.cache.BooksCache;

import kotlinx.coroutines.e0;

import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

public final class SyncRepositoryFactory implements f.a.d_2<CardsRepository> {
    private final h.a.a<BooksApi> booksApiProvider;
    private final h.a.a<BooksCache> booksCacheProvider;
    private final h.a.a<Context> contextProvider;
    private final h.a.a<e0> coroutineScopeProvider;
    private final h.a.a<m_2> downloadManagerProvider;
    private final h.a.a<l_2> glideProvider;
    private final DataModule module;
    private final h.a.a<t> workManagerProvider;

    public SyncRepositoryFactory(
        final DataModule module,
        final h.a.a<BooksApi> booksApiProvider,
        final h.a.a<Context> contextProvider,
        final h.a.a<t> workManagerProvider,
        final h.a.a<m_2> downloadManagerProvider,
        final h.a.a<BooksCache> booksCacheProvider,
        final h.a.a<l_2> glideProvider,
        final h.a.a<e0> coroutineScopeProvider
    ) {
        this.module = module;
        this.booksApiProvider = booksApiProvider;
        this.contextProvider = contextProvider;
        this.workManagerProvider = workManagerProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.booksCacheProvider = booksCacheProvider;
        this.glideProvider = glideProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    public static SyncRepositoryFactory create(
        final DataModule dataModule,
        final h.a.a<BooksApi> booksApiProvider,
        final h.a.a<Context> contextProvider,
        final h.a.a<t> workManagerProvider,
        final h.a.a<m_2> downloadManagerProvider,
        final h.a.a<BooksCache> booksCacheProvider,
        final h.a.a<l_2> glideProvider,
        final h.a.a<e0> coroutineScopeProvider
    ) {
        return new SyncRepositoryFactory(dataModule, booksApiProvider, contextProvider, workManagerProvider,
                downloadManagerProvider, booksCacheProvider, glideProvider, coroutineScopeProvider);
    }

    public static CardsRepository provideInstance(
        final DataModule dataModule,
        final h.a.a<BooksApi> booksApiProvider,
        final h.a.a<Context> contextProvider,
        final h.a.a<t> workManagerProvider,
        final h.a.a<m_2> downloadManagerProvider,
        final h.a.a<BooksCache> booksCacheProvider,
        final h.a.a<l_2> glideProvider,
        final h.a.a<e0> coroutineScopeProvider
    ) {
        return proxyProvideCardsRepository(
                dataModule,
                booksApiProvider.get(),
                contextProvider.get(),
                workManagerProvider.get(),
                downloadManagerProvider.get(),
                booksCacheProvider.get(),
                glideProvider.get(),
                coroutineScopeProvider.get()
        );
    }

    public static CardsRepository proxyProvideCardsRepository(
        final DataModule dataModule,
        final BooksApi booksApi,
        final Context context,
        final t workManager,
        final m_2 downloadManager,
        final BooksCache booksCache,
        final l_2 glide,
        final e0 coroutineScope
    ) {
        final CardsRepository cardsRepository = dataModule.provideCardsRepository(
                booksApi, context, workManager, downloadManager, booksCache, glide, coroutineScope);
        g_2.c(cardsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return cardsRepository;
    }

    @Override
    public CardsRepository get() {
        return provideInstance(
            module,
            booksApiProvider,
            contextProvider,
            workManagerProvider,
            downloadManagerProvider,
            booksCacheProvider,
            glideProvider,
            coroutineScopeProvider
        );
    }
}
