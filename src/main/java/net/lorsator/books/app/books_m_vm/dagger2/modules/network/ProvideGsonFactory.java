/*
 * A Dagger factory for Gson that has no dependencies besides NetworkModule. get() goes through
 * proxyProvideGson to provideGson, which calls the module and rejects a null result. No instance
 * is kept, so every get() builds its value from the module.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory
implements Factory<Gson> {
    private final NetworkModule module;

    public ProvideGsonFactory(NetworkModule module) {
        this.module = module;
    }

    public static ProvideGsonFactory create(NetworkModule module) {
        return new ProvideGsonFactory(module);
    }

    public static Gson proxyProvideGson(NetworkModule instance) {
        return ProvideGsonFactory.provideGson(instance);
    }

    /**
     * A null Gson from the module makes Preconditions throw a NullPointerException.
     */
    public static Gson provideGson(NetworkModule instance) {
        Gson gson = instance.provideGson();
        Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }

    @Override
    public Gson get() {
        return ProvideGsonFactory.proxyProvideGson(this.module);
    }
}
