package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import l.a0;
import l.g0;
import l.i0;

import app.books.core.data.source.cache.local.BooksCache;

final class AuthInterceptor
        implements a0 {

    final BooksCache booksCache;

    @Override
    public final i0 a(a0.a chain) throws IOException {
        Object[] allocatedObjects = new Object[]{booksCache.getUserToken()};
        String format = "Bearer %s";
        String token = String.format(format, Arrays.copyOf(allocatedObjects, allocatedObjects.length));

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        Locale orDefault = Locale.getDefault();
        String country = orDefault.getCountry();


        g0.a builder = chain.d().h();
        builder.a("Authorization", token);
        // e.g. "en-US,en;q=0.9"
        builder.a(
                "accept-language",
                language + "-" + country + "," + language + ";q=0.9"
        );

        return chain.f(builder.b());
    }

    AuthInterceptor(BooksCache booksCache) {
        this.booksCache = booksCache;
    }
}
