/*
 * Builds the data-layer objects: a BooksCache from SharedPreferences and Gson, and the license,
 * cards and user repositories from BooksApi plus the collaborators each one needs. Every method
 * null-checks its arguments and returns a new object, and the module holds no state. BooksCache is
 * produced here and also consumed by provideCardsRepository and provideUserRepository, so it has
 * to be available before those repositories are built.
 */
package app.books.inject.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.bumptech.glide.RequestManager;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.gson.Gson;

import app.books.api.BooksApi;
import app.data.cache.BooksCache;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.repositories.BookRepositoryImpl;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepositoryImpl;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepositoryImpl;

public final class DataModule {
    public final BooksCache provideBooksCache(
        final SharedPreferences sharedPreferences,
        final Gson gson
    ) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(gson, "gson");
        // Each call creates a separate BooksCache over the given preferences and Gson.
        return new BooksCache(sharedPreferences, gson);
    }
    
    /**
     * Returns the implementation through the LicensesRepository interface, so callers depend only
     * on that type; only the API client is needed.
     */
    public final LicensesRepository provideLicensesRepository(
        final BooksApi booksApi
    ) {
        Intrinsics.checkNotNullParameter(booksApi, "booksApi");
        return new LicensesRepositoryImpl(booksApi);
    }
    
    /**
     * The object returned as a CardsRepository is a BookRepositoryImpl; its arguments are passed
     * in the same order as they are declared here.
     */
    public final CardsRepository provideCardsRepository(
        final BooksApi booksApi,
        final Context appContext,
        final WorkManager workManager,
        final DownloadManager downloadManager,
        final BooksCache booksCache,
        final RequestManager glide,
        final CoroutineScope coroutineScope
    ) {
        // The checks run in parameter order, so the exception names the first null argument.
        Intrinsics.checkNotNullParameter(booksApi, "booksApi");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
        Intrinsics.checkNotNullParameter(booksCache, "booksCache");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        return new BookRepositoryImpl(booksApi, appContext, workManager, downloadManager, booksCache, glide, coroutineScope);
    }
    
    /**
     * User lookups and sign-in go through the API client, with the BooksCache passed alongside it.
     */
    public final UserRepository provideUserRepository(
        final BooksApi booksApi,
        final BooksCache booksCache
    ) {
        Intrinsics.checkNotNullParameter(booksApi, "booksApi");
        Intrinsics.checkNotNullParameter(booksCache, "booksCache");
        return new UserRepositoryImpl(booksApi, booksCache);
    }
}
