/*
 * Supplies CardsRepository to Dagger by combining a DataModule with seven providers. Calling get()
 * resolves each provider into a concrete dependency, passes them all to
 * DataModule.provideCardsRepository, and rejects a null result. The static create, provideInstance
 * and proxyProvideCardsRepository methods expose the same chain step by step, so a caller can
 * start from providers or from values it has already resolved.
 */
package app.books.inject.data;

import android.content.Context;

import androidx.work.WorkManager;

import com.bumptech.glide.RequestManager;

import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.books.api.BooksApi;
import app.data.cache.BooksCache;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

public final class CardsRepositoryFactory implements Factory<CardsRepository> {
    private final Provider<BooksApi> booksApiProvider;
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;
    private final Provider<DownloadManager> downloadManagerProvider;
    private final Provider<RequestManager> glideProvider;
    /**
     * Module whose provideCardsRepository builds the repository; every get() call goes back to
     * this same module instance.
     */
    private final DataModule module;
    private final Provider<WorkManager> workManagerProvider;

    /**
     * Only stores references, so no provider is called until get() runs. Parameter order differs
     * from field order, and create must pass arguments in this order.
     */
    public CardsRepositoryFactory(
        final DataModule module,
        final Provider<BooksApi> booksApiProvider,
        final Provider<Context> contextProvider,
        final Provider<WorkManager> workManagerProvider,
        final Provider<DownloadManager> downloadManagerProvider,
        final Provider<BooksCache> booksCacheProvider,
        final Provider<RequestManager> glideProvider,
        final Provider<CoroutineScope> coroutineScopeProvider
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

    public static CardsRepositoryFactory create(
        final DataModule dataModule,
        final Provider<BooksApi> booksApiProvider,
        final Provider<Context> contextProvider,
        final Provider<WorkManager> workManagerProvider,
        final Provider<DownloadManager> downloadManagerProvider,
        final Provider<BooksCache> booksCacheProvider,
        final Provider<RequestManager> glideProvider,
        final Provider<CoroutineScope> coroutineScopeProvider
    ) {
        return new CardsRepositoryFactory(dataModule, booksApiProvider, contextProvider, workManagerProvider,
                downloadManagerProvider, booksCacheProvider, glideProvider, coroutineScopeProvider);
    }

    /**
     * Resolves every provider once per call in argument order, since Java evaluates arguments left
     * to right: booksApi first, coroutineScope last. A provider that throws stops the chain before
     * the module is reached.
     */
    public static CardsRepository provideInstance(
        final DataModule dataModule,
        final Provider<BooksApi> booksApiProvider,
        final Provider<Context> contextProvider,
        final Provider<WorkManager> workManagerProvider,
        final Provider<DownloadManager> downloadManagerProvider,
        final Provider<BooksCache> booksCacheProvider,
        final Provider<RequestManager> glideProvider,
        final Provider<CoroutineScope> coroutineScopeProvider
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

    /**
     * Takes dependencies that are already resolved, so a caller holding the values can skip the
     * providers.
     */
    public static CardsRepository proxyProvideCardsRepository(
        final DataModule dataModule,
        final BooksApi booksApi,
        final Context context,
        final WorkManager workManager,
        final DownloadManager downloadManager,
        final BooksCache booksCache,
        final RequestManager glide,
        final CoroutineScope coroutineScope
    ) {
        final CardsRepository cardsRepository = dataModule.provideCardsRepository(
                booksApi, context, workManager, downloadManager, booksCache, glide, coroutineScope);
        // checkNotNull throws NullPointerException with this message when the module returns null,
        // so a null never reaches an injection site.
        Preconditions.checkNotNull(cardsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return cardsRepository;
    }

    @Override
    public CardsRepository get() {
        // Every get() re-resolves all seven providers and calls the module again; whether that
        // yields a new repository depends on the module and the providers' scoping.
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
