package app.books.inject.network;

import android.content.Context;

import app.network.error.NoInternetException;
import app.books.util.NetworkUtils;

import j.e0.c.h_2;

import java.io.IOException;

import l.a0;
import l.i0;

public final class NetworkInterceptor implements a0 {
    private final Context appContext;

    public NetworkInterceptor(Context appContext) {
        h_2.e(appContext, "appContext");
        this.appContext = appContext;
    }

    @Override
    public i0 a(a0.a chain) throws IOException {
        h_2.e(chain, "chain");
        // Fails before sending when there is no network connection
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            throw new NoInternetException();
        }
        final i0 proceed = chain.f(chain.d().h().b());
        h_2.d(proceed, "chain.proceed(builder.build())");
        return proceed;
    }
}
