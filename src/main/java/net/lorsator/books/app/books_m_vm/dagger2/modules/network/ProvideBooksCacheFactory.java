package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import app.books.inject.network.NetworkInterceptor;

public final class ProvideBooksCacheFactory
implements Factory<NetworkInterceptor> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public ProvideBooksCacheFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideBooksCacheFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new ProvideBooksCacheFactory(module, contextProvider);
    }

    public static NetworkInterceptor proxyProvideBooksCache(NetworkModule instance, Provider<Context> contextProvider) {
        return ProvideBooksCacheFactory.provideBooksCache(instance, contextProvider.get());
    }

    public static NetworkInterceptor provideBooksCache(NetworkModule instance, Context context) {
        NetworkInterceptor interceptor = instance.provideBooksCache(context);
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }

    @Override
    public NetworkInterceptor get() {
        return ProvideBooksCacheFactory.proxyProvideBooksCache(this.module, this.contextProvider);
    }
}
