package app.books.inject.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import j.e0.c.h_2;

public final class AppModule {
    private final Application application;

    public AppModule(Application application) {
        h_2.e(application, "application");
        this.application = application;
    }

    /**
     * Exposes the Application as a Context
     */
    public final Context provideContext() {
        return application;
    }

    /**
     * @return the default [SharedPreferences] instance
     */
    public final SharedPreferences provideSharedPreferences(final Context context) {
        h_2.e(context, "context");
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        h_2.d(defaultSharedPreferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
        return defaultSharedPreferences;
    }

    public final Application provideApplication() {
        return application;
    }
}
