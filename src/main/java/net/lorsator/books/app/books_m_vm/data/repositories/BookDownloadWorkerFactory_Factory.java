package net.lorsator.books.app.books_m_vm.data.repositories;

import com.bumptech.glide.l_2;

import dagger.internal.Factory;

import e.a.a.b.f2.m_2;

import javax.inject.Provider;

import app.books.core.main.base.data.cache.BooksCache;

public final class BookDownloadWorkerFactory_Factory implements Factory<BookDownloadWorker.BookDownloadWorkerFactory> {
    private final Provider<l_2> requestManager;
    private final Provider<e.a.d.f_2> downloadPreferences;
    private final Provider<BooksCache> booksCache;
    private final Provider<m_2> downloadManager;

    public BookDownloadWorkerFactory_Factory(Provider<l_2> requestManager, Provider<e.a.d.f_2> downloadPreferences, Provider<BooksCache> booksCache, Provider<m_2> downloadManager) {
        this.requestManager = requestManager;
        this.downloadPreferences = downloadPreferences;
        this.booksCache = booksCache;
        this.downloadManager = downloadManager;
    }

    public static BookDownloadWorkerFactory_Factory create(Provider<l_2> requestManager, Provider<e.a.d.f_2> downloadPreferences, Provider<BooksCache> booksCache, Provider<m_2> downloadManager) {
        return new BookDownloadWorkerFactory_Factory(requestManager, downloadPreferences, booksCache, downloadManager);
    }

    public static BookDownloadWorker.BookDownloadWorkerFactory createWorker(Provider<l_2> requestManager, Provider<e.a.d.f_2> downloadPreferences, Provider<BooksCache> booksCache, Provider<m_2> downloadManager) {
        return new BookDownloadWorker.BookDownloadWorkerFactory(
                requestManager, downloadPreferences, booksCache, downloadManager
        );
    }

    @Override
    public BookDownloadWorker.BookDownloadWorkerFactory get() {
        return createWorker(requestManager, downloadPreferences, booksCache, downloadManager);
    }
}
