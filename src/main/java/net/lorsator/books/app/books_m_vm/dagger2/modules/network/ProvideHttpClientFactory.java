/*
 * Adapts ApiModule.provideHttpClient to a Provider<OkHttpClient>. get() passes the stored module
 * and providers to proxyProvideHttpClient. That method resolves the three providers and hands
 * their values to provideHttpClient, which calls the module and rejects a null result. The static
 * methods let a caller skip the instance and supply its own providers or values.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.app.Application;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.books.inject.network.NetworkInterceptor;

public final class ProvideHttpClientFactory
implements Factory<OkHttpClient> {
    private final ApiModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<Interceptor> authInterceptorProvider;
    private final Provider<NetworkInterceptor> networkInterceptorProvider;

    public ProvideHttpClientFactory(ApiModule module, Provider<Application> applicationProvider, Provider<Interceptor> authInterceptorProvider, Provider<NetworkInterceptor> networkInterceptorProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.networkInterceptorProvider = networkInterceptorProvider;
    }

    public static ProvideHttpClientFactory create(ApiModule module, Provider<Application> applicationProvider, Provider<Interceptor> authInterceptorProvider, Provider<NetworkInterceptor> networkInterceptorProvider) {
        return new ProvideHttpClientFactory(module, applicationProvider, authInterceptorProvider, networkInterceptorProvider);
    }

    /**
     * The providers are resolved at call time in the order application, auth interceptor, network
     * interceptor, and each call asks them anew.
     */
    public static OkHttpClient proxyProvideHttpClient(ApiModule instance, Provider<Application> applicationProvider, Provider<Interceptor> authInterceptorProvider, Provider<NetworkInterceptor> networkInterceptorProvider) {
        return ProvideHttpClientFactory.provideHttpClient(instance, applicationProvider.get(), authInterceptorProvider.get(), networkInterceptorProvider.get());
    }

    public static OkHttpClient provideHttpClient(ApiModule instance, Application application, Interceptor authInterceptor, NetworkInterceptor networkInterceptor) {
        // The module adds the network interceptor before the auth interceptor, so each request
        // passes through the network one first.
        OkHttpClient client = instance.provideHttpClient(application, authInterceptor, networkInterceptor);
        // A null client stops here with a NullPointerException carrying this message.
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    @Override
    public OkHttpClient get() {
        return ProvideHttpClientFactory.proxyProvideHttpClient(this.module, this.applicationProvider, this.authInterceptorProvider, this.networkInterceptorProvider);
    }
}
