/*
 * Supplies Application-level Android objects for dependency injection: the Application itself, the
 * same object typed as Context, and the default SharedPreferences for a given Context. The
 * factories in this package call these methods and null-check each result before handing it out.
 */
package app.books.inject.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {
    /**
     * Set once in the constructor; provideContext and provideApplication both return this same
     * instance.
     */
    private final Application application;

    public AppModule(Application application) {
        // Failing here at construction means neither provider can later hand out a null
        // Application.
        Intrinsics.checkNotNullParameter(application, "application");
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
        Intrinsics.checkNotNullParameter(context, "context");
        // Opens the package's default preferences file, so every caller passing a Context from the
        // same app gets the same stored values.
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
        return defaultSharedPreferences;
    }

    public final Application provideApplication() {
        return application;
    }
}
