package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;

import app.books.inject.network.NetworkInterceptor;

public final class ProvideBooksCacheFactory
implements f.a.d_2<NetworkInterceptor> {
    private final NetworkModule module;
    private final h.a.a<Context> contextProvider;

    public ProvideBooksCacheFactory(NetworkModule module, h.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideBooksCacheFactory create(NetworkModule module, h.a.a<Context> contextProvider) {
        return new ProvideBooksCacheFactory(module, contextProvider);
    }

    public static NetworkInterceptor proxyProvideBooksCache(NetworkModule instance, h.a.a<Context> contextProvider) {
        return ProvideBooksCacheFactory.provideBooksCache(instance, contextProvider.get());
    }

    public static NetworkInterceptor provideBooksCache(NetworkModule instance, Context context) {
        NetworkInterceptor interceptor = instance.provideBooksCache(context);
        f.a.g_2.c(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }

    @Override
    public NetworkInterceptor get() {
        return ProvideBooksCacheFactory.proxyProvideBooksCache(this.module, this.contextProvider);
    }
}
