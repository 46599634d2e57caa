/*
 * Dagger factory that yields the Context exposed by an AppModule. get passes through
 * provideInstance to proxyProvideContext, which asks the module and rejects a null result. Nothing
 * is cached, so every get queries the module.
 */
package app.books.inject.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(final AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(final AppModule appModule) {
        return new ContextFactory(appModule);
    }

    public static Context provideInstance(final AppModule appModule) {
        return proxyProvideContext(appModule);
    }

    public static Context proxyProvideContext(final AppModule appModule) {
        final Context context = appModule.provideContext();
        // A null from the module throws a NullPointerException instead of being injected.
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        return provideInstance(module);
    }
}
