package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import l.a0;

import app.books.core.data.source.cache.local.BooksCache;

public final class ProvideAuthInterceptorFactory
implements f.a.d_2<a0> {
    private final NetworkModule module;
    private final h.a.a<BooksCache> booksCacheProvider;

    public ProvideAuthInterceptorFactory(NetworkModule module, h.a.a<BooksCache> booksCacheProvider) {
        this.module = module;
        this.booksCacheProvider = booksCacheProvider;
    }

    public static ProvideAuthInterceptorFactory create(NetworkModule module, h.a.a<BooksCache> booksCacheProvider) {
        return new ProvideAuthInterceptorFactory(module, booksCacheProvider);
    }

    public static a0 proxyProvideAuthInterceptor(NetworkModule instance, h.a.a<BooksCache> booksCacheProvider) {
        return ProvideAuthInterceptorFactory.provideAuthInterceptor(instance, booksCacheProvider.get());
    }

    public static a0 provideAuthInterceptor(NetworkModule instance, BooksCache booksCache) {
        a0 interceptor = instance.provideAuthInterceptor(booksCache);
        f.a.g_2.c(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }

    @Override
    public a0 get() {
        return ProvideAuthInterceptorFactory.proxyProvideAuthInterceptor(this.module, this.booksCacheProvider);
    }
}
