/*
 * Builds BookReaderViewModel instances for a Dagger graph. It holds three providers and resolves
 * them only when an instance is requested. get delegates to the static newInstance, which calls
 * each provider's get once and passes the image loader, books cache and coroutine scope to the
 * view model constructor in that order.
 */
package app.bookreader;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.data.cache.BooksCache;

public final class BookReaderViewModelFactory implements Factory<BookReaderViewModel> {
    private final Provider<RequestManager> imageLoaderProvider;
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<CoroutineScope> scopeProvider;

    public BookReaderViewModelFactory(Provider<RequestManager> imageLoaderProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.booksCacheProvider = booksCacheProvider;
        this.scopeProvider = scopeProvider;
    }

    public static BookReaderViewModelFactory create(Provider<RequestManager> imageLoaderProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        return new BookReaderViewModelFactory(imageLoaderProvider, booksCacheProvider, scopeProvider);
    }

    public static final BookReaderViewModel newInstance(Provider<RequestManager> imageLoaderProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        // Each call resolves all three providers afresh, so whether instances are shared between
        // view models depends on how those providers are scoped.
        return new BookReaderViewModel(imageLoaderProvider.get(), booksCacheProvider.get(), scopeProvider.get());
    }

    @Override
    public BookReaderViewModel get() {
        return newInstance(this.imageLoaderProvider, this.booksCacheProvider, this.scopeProvider);
    }
}
