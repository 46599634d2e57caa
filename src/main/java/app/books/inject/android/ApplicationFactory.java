/*
 * Dagger factory that yields the Application held by an AppModule. get delegates to
 * provideInstance, which calls proxyProvideApplication, which asks the module and null-checks the
 * result. No instance is cached here, so each get asks the module again.
 */
package app.books.inject.android;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
    private final AppModule module;

    public ApplicationFactory(final AppModule module) {
        this.module = module;
    }

    public static ApplicationFactory create(final AppModule appModule) {
        return new ApplicationFactory(appModule);
    }

    public static Application provideInstance(final AppModule appModule) {
        return proxyProvideApplication(appModule);
    }

    public static Application proxyProvideApplication(final AppModule appModule) {
        final Application application = appModule.provideApplication();
        // Throws a NullPointerException with this message if the module ever returns null.
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }

    @Override
    public Application get() {
        return provideInstance(module);
    }
}
