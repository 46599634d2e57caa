package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.books.api.BooksApi;

public final class ProvideApiFactory
implements Factory<BooksApi> {
    private final AppModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> retrofitProvider;

    public ProvideApiFactory(AppModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> retrofitProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideApiFactory create(AppModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> retrofitProvider) {
        return new ProvideApiFactory(module, gsonProvider, retrofitProvider);
    }

    public static BooksApi proxyProvideApi(AppModule instance, Provider<Gson> gsonProvider, Provider<OkHttpClient> retrofitProvider) {
        return ProvideApiFactory.provideApi(instance, gsonProvider.get(), retrofitProvider.get());
    }

    public static BooksApi provideApi(AppModule instance, Gson gson, OkHttpClient retrofit) {
        BooksApi api = instance.provideApi(gson, retrofit);
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    @Override
    public BooksApi get() {
        return ProvideApiFactory.proxyProvideApi(this.module, this.gsonProvider, this.retrofitProvider);
    }
}
