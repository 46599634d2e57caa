/*
 * A Dagger factory that supplies Glide's RequestManager by passing a Context to
 * NetworkModule.provideGlide. get() goes through proxyProvideGlide, which resolves the Context
 * from its provider, and then through provideGlide, which checks the result for null. Nothing is
 * cached here, so every get() calls the module again.
 */
package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class ProvideGlideFactory
implements Factory<com.bumptech.glide.RequestManager> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public ProvideGlideFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvideGlideFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new ProvideGlideFactory(module, contextProvider);
    }

    /**
     * The Context provider is read at call time, so the current binding is used on each request.
     */
    public static com.bumptech.glide.RequestManager proxyProvideGlide(NetworkModule instance, Provider<Context> contextProvider) {
        return ProvideGlideFactory.provideGlide(instance, contextProvider.get());
    }

    /**
     * A null RequestManager from the module causes a NullPointerException instead of being passed
     * on to the injection site.
     */
    public static com.bumptech.glide.RequestManager provideGlide(NetworkModule instance, Context context) {
        com.bumptech.glide.RequestManager requestManager = instance.provideGlide(context);
        Preconditions.checkNotNull(requestManager, "Cannot return null from a non-@Nullable @Provides method");
        return requestManager;
    }

    @Override
    public com.bumptech.glide.RequestManager get() {
        return ProvideGlideFactory.proxyProvideGlide(this.module, this.contextProvider);
    }
}
