/*
 * Builds BooksApi instances from an ApiModule, taking the Gson and OkHttpClient from injected
 * providers. Both get() and the static proxy resolve the providers and then call the module. The
 * module's result is checked for null before it is returned.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.books.api.BooksApi;

public final class ProvideApiFactory
implements Factory<BooksApi> {
    private final ApiModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> httpClientProvider;

    public ProvideApiFactory(ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static ProvideApiFactory create(ApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
        return new ProvideApiFactory(module, gsonProvider, httpClientProvider);
    }

    /**
     * Calls get() on both providers on every invocation, so whether each BooksApi shares one Gson
     * and client depends on whether those providers cache.
     */
    public static BooksApi proxyProvideApi(ApiModule instance, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
        return ProvideApiFactory.provideApi(instance, gsonProvider.get(), httpClientProvider.get());
    }

    public static BooksApi provideApi(ApiModule instance, Gson gson, OkHttpClient httpClient) {
        BooksApi api = instance.provideApi(gson, httpClient);
        // If the module returns null, this throws a NullPointerException carrying this message
        // instead of passing null on.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    @Override
    public BooksApi get() {
        return ProvideApiFactory.proxyProvideApi(this.module, this.gsonProvider, this.httpClientProvider);
    }
}
