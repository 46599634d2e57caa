/*
 * Adds two headers to every outgoing OkHttp request: an Authorization header made of "Bearer "
 * plus the token held in the books cache, and an accept-language header built from the device's
 * default locale.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.data.cache.BooksCache;

final class AuthInterceptor
        implements Interceptor {

    final BooksCache booksCache;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The token is read from the cache on each request, so a changed token applies to the next
        // call without rebuilding the client.
        String token = String.format("Bearer %s", booksCache.getUserToken());

        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();


        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Authorization", token);
        // e.g. "en-US,en;q=0.9"
        builder.addHeader(
                "accept-language",
                language + "-" + country + "," + language + ";q=0.9"
        );

        return chain.proceed(builder.build());
    }

    AuthInterceptor(BooksCache booksCache) {
        this.booksCache = booksCache;
    }
}
