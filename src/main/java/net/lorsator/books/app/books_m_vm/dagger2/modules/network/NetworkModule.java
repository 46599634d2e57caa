package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;

import l.a0;

import app.books.core.data.source.cache.local.BooksCache;
import app.books.inject.network.NetworkInterceptor;

public final class NetworkModule {

    public final e.a.d.f_2 provideGson() {
        e.a.d.f_2 gson = new e.a.d.g_2().b();
        return gson;
    }

    public final a0 provideAuthInterceptor(BooksCache booksCache) {
        return new AuthInterceptor(booksCache);
    }

    public final com.bumptech.glide.l_2 provideGlide(Context context) {
        com.bumptech.glide.l_2 requestManager = com.bumptech.glide.c_2.u(context);
        return requestManager;
    }

    public final NetworkInterceptor provideBooksCache(Context context) {
        return new NetworkInterceptor(context);
    }
}
