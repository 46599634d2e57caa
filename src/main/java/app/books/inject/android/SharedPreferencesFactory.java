package app.books.inject.android;

import android.content.Context;
import android.content.SharedPreferences;

import f.a.g_2;

public final class SharedPreferencesFactory implements f.a.d_2<SharedPreferences> {
    private final h.a.a<Context> contextProvider;
    private final AppModule module;

    public SharedPreferencesFactory(final AppModule module, final h.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesFactory create(final AppModule appModule, final h.a.a<Context> contextProvider) {
        return new SharedPreferencesFactory(appModule, contextProvider);
    }

    public static SharedPreferences provideInstance(final AppModule appModule, final h.a.a<Context> contextProvider) {
        return proxyProvideSharedPreferences(appModule, contextProvider.get());
    }

    public static SharedPreferences proxyProvideSharedPreferences(final AppModule appModule, final Context context) {
        final SharedPreferences preferences = appModule.provideSharedPreferences(context);
        g_2.c(preferences, "Cannot return null from a non-@Nullable @Provides method");
        return preferences;
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(module, contextProvider);
    }
}
