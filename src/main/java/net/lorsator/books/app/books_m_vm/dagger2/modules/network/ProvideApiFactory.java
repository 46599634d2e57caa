package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import l.d0;

import app.books.api.BooksApi;

public final class ProvideApiFactory
implements f.a.d_2<BooksApi> {
    private final AppModule module;
    private final h.a.a<e.a.d.f_2> gsonProvider;
    private final h.a.a<d0> retrofitProvider;

    public ProvideApiFactory(AppModule module, h.a.a<e.a.d.f_2> gsonProvider, h.a.a<d0> retrofitProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideApiFactory create(AppModule module, h.a.a<e.a.d.f_2> gsonProvider, h.a.a<d0> retrofitProvider) {
        return new ProvideApiFactory(module, gsonProvider, retrofitProvider);
    }

    public static BooksApi proxyProvideApi(AppModule instance, h.a.a<e.a.d.f_2> gsonProvider, h.a.a<d0> retrofitProvider) {
        return ProvideApiFactory.provideApi(instance, gsonProvider.get(), retrofitProvider.get());
    }

    public static BooksApi provideApi(AppModule instance, e.a.d.f_2 gson, d0 retrofit) {
        BooksApi api = instance.provideApi(gson, retrofit);
        f.a.g_2.c(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    @Override
    public BooksApi get() {
        return ProvideApiFactory.proxyProvideApi(this.module, this.gsonProvider, this.retrofitProvider);
    }
}
