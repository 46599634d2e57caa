/*
 * Hands Dagger a fresh BookDownloadWorker.BookDownloadWorkerFactory each time get is called, built
 * from four injected providers. The Provider objects themselves are stored and passed on
 * unchanged, not values taken from them, so the worker factory decides when to ask each one for
 * its value. create is the static way to build this factory, and createWorker is the shared
 * construction step that get delegates to.
 */
package net.lorsator.books.app.books_m_vm.data.repositories;

import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.data.cache.BooksCache;

public final class BookDownloadWorkerFactory_Factory implements Factory<BookDownloadWorker.BookDownloadWorkerFactory> {
    /**
     * One provider per dependency of the worker factory, held for the life of this factory and
     * reused on every get call.
     */
    private final Provider<RequestManager> requestManager;
    private final Provider<Gson> gson;
    private final Provider<BooksCache> booksCache;
    private final Provider<DownloadManager> downloadManager;

    public BookDownloadWorkerFactory_Factory(Provider<RequestManager> requestManager, Provider<Gson> gson, Provider<BooksCache> booksCache, Provider<DownloadManager> downloadManager) {
        this.requestManager = requestManager;
        this.gson = gson;
        this.booksCache = booksCache;
        this.downloadManager = downloadManager;
    }

    public static BookDownloadWorkerFactory_Factory create(Provider<RequestManager> requestManager, Provider<Gson> gson, Provider<BooksCache> booksCache, Provider<DownloadManager> downloadManager) {
        return new BookDownloadWorkerFactory_Factory(requestManager, gson, booksCache, downloadManager);
    }

    /**
     * Passes the providers on in the same order as the worker factory constructor declares them:
     * request manager, Gson, books cache, download manager.
     */
    public static BookDownloadWorker.BookDownloadWorkerFactory createWorker(Provider<RequestManager> requestManager, Provider<Gson> gson, Provider<BooksCache> booksCache, Provider<DownloadManager> downloadManager) {
        return new BookDownloadWorker.BookDownloadWorkerFactory(
                requestManager, gson, booksCache, downloadManager
        );
    }

    @Override
    public BookDownloadWorker.BookDownloadWorkerFactory get() {
        // Builds a new worker factory on every call; nothing is cached here.
        return createWorker(requestManager, gson, booksCache, downloadManager);
    }
}
