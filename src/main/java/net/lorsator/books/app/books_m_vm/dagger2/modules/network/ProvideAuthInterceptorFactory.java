/*
 * A Dagger factory that supplies the OkHttp authentication interceptor by passing a BooksCache to
 * NetworkModule.provideAuthInterceptor. get() sends the stored module and cache provider through
 * proxyProvideAuthInterceptor, which resolves the cache, and then through provideAuthInterceptor,
 * which rejects a null result. The factory keeps no instance, so every get() calls the module
 * method again.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

import app.data.cache.BooksCache;

public final class ProvideAuthInterceptorFactory
implements Factory<Interceptor> {
    private final NetworkModule module;
    private final Provider<BooksCache> booksCacheProvider;

    public ProvideAuthInterceptorFactory(NetworkModule module, Provider<BooksCache> booksCacheProvider) {
        this.module = module;
        this.booksCacheProvider = booksCacheProvider;
    }

    public static ProvideAuthInterceptorFactory create(NetworkModule module, Provider<BooksCache> booksCacheProvider) {
        return new ProvideAuthInterceptorFactory(module, booksCacheProvider);
    }

    /**
     * The cache provider is asked for its value only here, once for each interceptor request.
     */
    public static Interceptor proxyProvideAuthInterceptor(NetworkModule instance, Provider<BooksCache> booksCacheProvider) {
        return ProvideAuthInterceptorFactory.provideAuthInterceptor(instance, booksCacheProvider.get());
    }

    /**
     * This entry point takes a BooksCache that is already resolved. If the module returns null,
     * Preconditions throws a NullPointerException with the message below.
     */
    public static Interceptor provideAuthInterceptor(NetworkModule instance, BooksCache booksCache) {
        Interceptor interceptor = instance.provideAuthInterceptor(booksCache);
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }

    @Override
    public Interceptor get() {
        return ProvideAuthInterceptorFactory.proxyProvideAuthInterceptor(this.module, this.booksCacheProvider);
    }
}
