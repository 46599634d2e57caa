package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ProvideConnectivityManagerFactory
implements f.a.d_2<ConnectivityManager> {
    private final AppModule module;
    private final h.a.a<Context> contextProvider;

    public ProvideConnectivityManagerFactory(AppModule module, h.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideConnectivityManagerFactory create(AppModule module, h.a.a<Context> contextProvider) {
        return new ProvideConnectivityManagerFactory(module, contextProvider);
    }

    public static ConnectivityManager proxyProvideConnectivityManager(AppModule instance, h.a.a<Context> contextProvider) {
        return ProvideConnectivityManagerFactory.provideConnectivityManager(instance, contextProvider.get());
    }

    public static ConnectivityManager provideConnectivityManager(AppModule instance, Context context) {
        ConnectivityManager manager = instance.provideConnectivityManager(context);
        f.a.g_2.c(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public ConnectivityManager get() {
        return ProvideConnectivityManagerFactory.proxyProvideConnectivityManager(this.module, this.contextProvider);
    }
}
