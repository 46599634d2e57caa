package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

public final class ProvideGsonFactory
implements f.a.d_2<e.a.d.f_2> {
    private final NetworkModule module;

    public ProvideGsonFactory(NetworkModule module) {
        this.module = module;
    }

    public static ProvideGsonFactory create(NetworkModule module) {
        return new ProvideGsonFactory(module);
    }

    public static e.a.d.f_2 proxyProvideGson(NetworkModule instance) {
        return ProvideGsonFactory.provideGson(instance);
    }

    public static e.a.d.f_2 provideGson(NetworkModule instance) {
        e.a.d.f_2 gson = instance.provideGson();
        f.a.g_2.c(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }

    @Override
    public e.a.d.f_2 get() {
        return ProvideGsonFactory.proxyProvideGson(this.module);
    }
}
