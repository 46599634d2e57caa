/*
 * Supplies Cast framework options. The receiver application id comes from the app's BooksApp
 * instance, and no session providers are added beyond the framework's defaults.
 */
package net.lorsator.books.app.books_views.features.book;

import android.content.Context;

import app.di.BooksApp;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

/**
 * Custom chromecast options.
 */
public final class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The supplied context must be the BooksApp application itself; any other context makes
        // this cast throw ClassCastException.
        String appId = ((BooksApp) context).getCastAppId();
        return new CastOptions.Builder()
                .setReceiverApplicationId(appId)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // An empty list means no custom session types are registered.
        return Collections.emptyList();
    }
}
