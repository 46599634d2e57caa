package app.bookreader;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.data.cache.BooksCache;

public final class ImageViewModelFactory implements Factory<BookReaderViewModel> {
    private final Provider<RequestManager> imageLoaderProvider;
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<CoroutineScope> scopeProvider;

    public ImageViewModelFactory(Provider<RequestManager> imageLoaderProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.booksCacheProvider = booksCacheProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ImageViewModelFactory create(Provider<RequestManager> imageLoaderProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        return new ImageViewModelFactory(imageLoaderProvider, booksCacheProvider, scopeProvider);
    }

    public static final BookReaderViewModel newInstance(Provider<RequestManager> imageLoaderProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        return new BookReaderViewModel(imageLoaderProvider.get(), booksCacheProvider.get(), scopeProvider.get());
    }

    @Override
    public BookReaderViewModel get() {
        return newInstance(this.imageLoaderProvider, this.booksCacheProvider, this.scopeProvider);
    }
}
