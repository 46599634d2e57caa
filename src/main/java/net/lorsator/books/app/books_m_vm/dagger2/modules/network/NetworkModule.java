/*
 * Supplies network-layer objects: a default Gson, the header-adding interceptor, Glide's request
 * manager for a context, and a NetworkInterceptor built from a context.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;

import app.data.cache.BooksCache;
import app.books.inject.network.NetworkInterceptor;

public final class NetworkModule {

    public final Gson provideGson() {
        return new GsonBuilder().create();
    }

    /**
     * The return type is the OkHttp Interceptor interface, so callers never depend on the
     * package-private AuthInterceptor.
     */
    public final Interceptor provideAuthInterceptor(BooksCache booksCache) {
        return new AuthInterceptor(booksCache);
    }

    /**
     * Returns Glide's own manager for the context, typed as the library class rather than
     * GlideRequestManager.
     */
    public final com.bumptech.glide.RequestManager provideGlide(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }

    public final NetworkInterceptor provideNetworkInterceptor(Context context) {
        return new NetworkInterceptor(context);
    }
}
