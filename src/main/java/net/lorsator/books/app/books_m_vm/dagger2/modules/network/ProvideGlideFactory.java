package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.content.Context;

public final class ProvideGlideFactory
implements f.a.d_2<com.bumptech.glide.l_2> {
    private final NetworkModule module;
    private final h.a.a<Context> contextProvider;

    public ProvideGlideFactory(NetworkModule module, h.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideGlideFactory create(NetworkModule module, h.a.a<Context> contextProvider) {
        return new ProvideGlideFactory(module, contextProvider);
    }

    public static com.bumptech.glide.l_2 proxyProvideGlide(NetworkModule instance, h.a.a<Context> contextProvider) {
        return ProvideGlideFactory.provideGlide(instance, contextProvider.get());
    }

    public static com.bumptech.glide.l_2 provideGlide(NetworkModule instance, Context context) {
        com.bumptech.glide.l_2 requestManager = instance.provideGlide(context);
        f.a.g_2.c(requestManager, "Cannot return null from a non-@Nullable @Provides method");
        return requestManager;
    }

    @Override
    public com.bumptech.glide.l_2 get() {
        return ProvideGlideFactory.proxyProvideGlide(this.module, this.contextProvider);
    }
}
