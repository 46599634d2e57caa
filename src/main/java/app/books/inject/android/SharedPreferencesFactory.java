/*
 * Dagger factory for SharedPreferences, which depends on a Context. get passes the module and the
 * Context provider to provideInstance. That method resolves the Context and hands it to
 * proxyProvideSharedPreferences, which calls AppModule.provideSharedPreferences and null-checks
 * the result. The factory stores no preferences instance.
 */
package app.books.inject.android;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    /**
     * Only stored here; the Context is not fetched until get or provideInstance runs.
     */
    private final Provider<Context> contextProvider;
    private final AppModule module;

    public SharedPreferencesFactory(final AppModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesFactory create(final AppModule appModule, final Provider<Context> contextProvider) {
        return new SharedPreferencesFactory(appModule, contextProvider);
    }

    public static SharedPreferences provideInstance(final AppModule appModule, final Provider<Context> contextProvider) {
        // The Context is fetched from the provider on every call, so the provider decides whether
        // the same Context is reused.
        return proxyProvideSharedPreferences(appModule, contextProvider.get());
    }

    public static SharedPreferences proxyProvideSharedPreferences(final AppModule appModule, final Context context) {
        final SharedPreferences preferences = appModule.provideSharedPreferences(context);
        // Guards the injected value: a null from the module becomes a NullPointerException here.
        Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
        return preferences;
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(module, contextProvider);
    }
}
