package app.bookreader;

import com.bumptech.glide.l_2;

import f.a.d_2;

import kotlinx.coroutines.e0;

import app.data.cache.BooksCache;

public final class ImageViewModelFactory implements d_2<BookReaderViewModel> {
    private final h.a.a<l_2> imageLoaderProvider;
    private final h.a.a<BooksCache> booksCacheProvider;
    private final h.a.a<e0> scopeProvider;

    public ImageViewModelFactory(h.a.a<l_2> imageLoaderProvider, h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.booksCacheProvider = booksCacheProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ImageViewModelFactory create(h.a.a<l_2> imageLoaderProvider, h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        return new ImageViewModelFactory(imageLoaderProvider, booksCacheProvider, scopeProvider);
    }

    public static final BookReaderViewModel newInstance(h.a.a<l_2> imageLoaderProvider, h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        return new BookReaderViewModel(imageLoaderProvider.get(), booksCacheProvider.get(), scopeProvider.get());
    }

    @Override
    public BookReaderViewModel get() {
        return newInstance(this.imageLoaderProvider, this.booksCacheProvider, this.scopeProvider);
    }
}
