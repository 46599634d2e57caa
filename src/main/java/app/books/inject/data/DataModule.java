package app.books.inject.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.t;

import com.bumptech.glide.l_2;

import e.a.a.b.f2.m_2;
import e.a.d.f_2;

import app.books.api.BooksApi;
import app.books.data.cache.BooksCache;

import j.e0.c.h_2;

import kotlinx.coroutines.e0;

import net.lorsator.books.app.books_m_vm.data.repositories.BookRepositoryImpl;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepositoryImpl;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepositoryImpl;

public final class DataModule {
    public final BooksCache provideBooksCache(
        final SharedPreferences sharedPreferences,
        final f_2 gson
    ) {
        h_2.e(sharedPreferences, "sharedPreferences");
        h_2.e(gson, "gson");
        return new BooksCache(sharedPreferences, gson);
    }
    
    public final LicensesRepository provideLicensesRepository(
        final BooksApi booksApi
    ) {
        h_2.e(booksApi, "booksApi");
        return new LicensesRepositoryImpl(booksApi);
    }
    
    public final CardsRepository provideCardsRepository(
        final BooksApi booksApi,
        final Context appContext,
        final t workManager,
        final m_2 downloadManager,
        final BooksCache booksCache,
        final l_2 glide,
        final e0 coroutineScope
    ) {
        h_2.e(booksApi, "booksApi");
        h_2.e(appContext, "appContext");
        h_2.e(workManager, "workManager");
        h_2.e(downloadManager, "downloadManager");
        h_2.e(booksCache, "booksCache");
        h_2.e(glide, "glide");
        h_2.e(coroutineScope, "coroutineScope");
        return new BookRepositoryImpl(booksApi, appContext, workManager, downloadManager, booksCache, glide, coroutineScope);
    }
    
    public final UserRepository provideUserRepository(
        final BooksApi booksApi,
        final BooksCache booksCache
    ) {
        h_2.e(booksApi, "booksApi");
        h_2.e(booksCache, "booksCache");
        return new UserRepositoryImpl(booksApi, booksCache);
    }
}
