package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.app.Application;

import l.a0;
import l.d0;

import app.books.inject.network.NetworkInterceptor;

public final class ProvideRetrofitFactory
implements f.a.d_2<d0> {
    private final AppModule module;
    private final h.a.a<Application> applicationProvider;
    private final h.a.a<a0> authInterceptorProvider;
    private final h.a.a<NetworkInterceptor> cacheProvider;

    public ProvideRetrofitFactory(AppModule module, h.a.a<Application> applicationProvider, h.a.a<a0> authInterceptorProvider, h.a.a<NetworkInterceptor> cacheProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.cacheProvider = cacheProvider;
    }

    public static ProvideRetrofitFactory create(AppModule module, h.a.a<Application> applicationProvider, h.a.a<a0> authInterceptorProvider, h.a.a<NetworkInterceptor> cacheProvider) {
        return new ProvideRetrofitFactory(module, applicationProvider, authInterceptorProvider, cacheProvider);
    }

    public static d0 proxyProvideRetrofit(AppModule instance, h.a.a<Application> applicationProvider, h.a.a<a0> authInterceptorProvider, h.a.a<NetworkInterceptor> cacheProvider) {
        return ProvideRetrofitFactory.provideRetrofit(instance, applicationProvider.get(), authInterceptorProvider.get(), cacheProvider.get());
    }

    public static d0 provideRetrofit(AppModule instance, Application application, a0 authInterceptor, NetworkInterceptor cache) {
        d0 client = instance.provideRetrofit(application, authInterceptor, cache);
        f.a.g_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    @Override
    public d0 get() {
        return ProvideRetrofitFactory.proxyProvideRetrofit(this.module, this.applicationProvider, this.authInterceptorProvider, this.cacheProvider);
    }
}
