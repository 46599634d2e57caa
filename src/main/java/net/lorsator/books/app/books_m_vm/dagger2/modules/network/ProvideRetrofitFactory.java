package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.app.Application;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.books.inject.network.NetworkInterceptor;

public final class ProvideRetrofitFactory
implements Factory<OkHttpClient> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<Interceptor> authInterceptorProvider;
    private final Provider<NetworkInterceptor> cacheProvider;

    public ProvideRetrofitFactory(AppModule module, Provider<Application> applicationProvider, Provider<Interceptor> authInterceptorProvider, Provider<NetworkInterceptor> cacheProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.cacheProvider = cacheProvider;
    }

    public static ProvideRetrofitFactory create(AppModule module, Provider<Application> applicationProvider, Provider<Interceptor> authInterceptorProvider, Provider<NetworkInterceptor> cacheProvider) {
        return new ProvideRetrofitFactory(module, applicationProvider, authInterceptorProvider, cacheProvider);
    }

    public static OkHttpClient proxyProvideRetrofit(AppModule instance, Provider<Application> applicationProvider, Provider<Interceptor> authInterceptorProvider, Provider<NetworkInterceptor> cacheProvider) {
        return ProvideRetrofitFactory.provideRetrofit(instance, applicationProvider.get(), authInterceptorProvider.get(), cacheProvider.get());
    }

    public static OkHttpClient provideRetrofit(AppModule instance, Application application, Interceptor authInterceptor, NetworkInterceptor cache) {
        OkHttpClient client = instance.provideRetrofit(application, authInterceptor, cache);
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    @Override
    public OkHttpClient get() {
        return ProvideRetrofitFactory.proxyProvideRetrofit(this.module, this.applicationProvider, this.authInterceptorProvider, this.cacheProvider);
    }
}
