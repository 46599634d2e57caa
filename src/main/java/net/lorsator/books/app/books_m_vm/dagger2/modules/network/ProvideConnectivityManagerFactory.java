/*
 * Produces a ConnectivityManager by resolving a Context from its provider and passing it to the
 * ApiModule. Calls run in this order: get, then the static proxy, then provideConnectivityManager.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ProvideConnectivityManagerFactory
implements Factory<ConnectivityManager> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;

    public ProvideConnectivityManagerFactory(ApiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideConnectivityManagerFactory create(ApiModule module, Provider<Context> contextProvider) {
        return new ProvideConnectivityManagerFactory(module, contextProvider);
    }

    public static ConnectivityManager proxyProvideConnectivityManager(ApiModule instance, Provider<Context> contextProvider) {
        // The context is fetched from the provider on each call rather than stored, so every
        // request for a manager reads the provider's current Context.
        return ProvideConnectivityManagerFactory.provideConnectivityManager(instance, contextProvider.get());
    }

    public static ConnectivityManager provideConnectivityManager(ApiModule instance, Context context) {
        ConnectivityManager manager = instance.provideConnectivityManager(context);
        // A null from the module raises a NullPointerException with this message, so callers of
        // get() never receive null.
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public ConnectivityManager get() {
        return ProvideConnectivityManagerFactory.proxyProvideConnectivityManager(this.module, this.contextProvider);
    }
}
