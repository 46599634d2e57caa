/*
 * OkHttp interceptor that refuses to send a request when NetworkUtils reports no network for the
 * app Context, throwing NoInternetException instead. When a network is available, it forwards a
 * rebuilt copy of the request down the chain and returns the response unchanged.
 */
package app.books.inject.network;

import android.content.Context;

import app.network.error.NoInternetException;
import app.util.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class NetworkInterceptor implements Interceptor {
    private final Context appContext;

    public NetworkInterceptor(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // Fails before sending when there is no network connection
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            throw new NoInternetException();
        }
        // newBuilder().build() produces an equal request with nothing altered; the response from
        // the rest of the chain is returned as is.
        final Response proceed = chain.proceed(chain.request().newBuilder().build());
        Intrinsics.checkNotNullExpressionValue(proceed, "chain.proceed(builder.build())");
        return proceed;
    }
}
