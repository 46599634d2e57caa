package net.lorsator.books.app.books_views.features.book;

import android.content.Context;

import app.di.BooksApp;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import j.e0.c.h_2;

import java.util.Collections;
import java.util.List;

/**
 * Custom chromecast options.
 */
public final class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions b(Context context) {
        h_2.e(context, "context");
        String appId = ((BooksApp) context).getCastAppId();
        CastOptions.Builder castOptionsBuilder = new CastOptions.Builder();
        castOptionsBuilder.b(appId);
        CastOptions castOptions = castOptionsBuilder.a();
        h_2.d(castOptions, "CastOptions.Builder()\n  \u2026pId)\n            .build()");
        return castOptions;
    }

    @Override
    public List<SessionProvider> a(Context context) {
        h_2.e(context, "context");
        List<SessionProvider> emptyList = Collections.emptyList();
        h_2.d(emptyList, "Collections.emptyList()");
        return emptyList;
    }
}
