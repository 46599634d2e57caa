/*
 * Adapts NetworkModule.provideNetworkInterceptor to a Provider<NetworkInterceptor>. get() resolves
 * the Context provider, passes its value to the module, and rejects a null result.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import app.books.inject.network.NetworkInterceptor;

public final class ProvideNetworkInterceptorFactory
implements Factory<NetworkInterceptor> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public ProvideNetworkInterceptorFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideNetworkInterceptorFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new ProvideNetworkInterceptorFactory(module, contextProvider);
    }

    public static NetworkInterceptor proxyProvideNetworkInterceptor(NetworkModule instance, Provider<Context> contextProvider) {
        // The Context is read from its provider on every call and never cached in this class.
        return ProvideNetworkInterceptorFactory.provideNetworkInterceptor(instance, contextProvider.get());
    }

    public static NetworkInterceptor provideNetworkInterceptor(NetworkModule instance, Context context) {
        NetworkInterceptor interceptor = instance.provideNetworkInterceptor(context);
        // Preconditions.checkNotNull throws a NullPointerException with this message, so a null
        // never reaches an injection site.
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }

    @Override
    public NetworkInterceptor get() {
        // Each call asks the module again; this class keeps no instance.
        return ProvideNetworkInterceptorFactory.proxyProvideNetworkInterceptor(this.module, this.contextProvider);
    }
}
