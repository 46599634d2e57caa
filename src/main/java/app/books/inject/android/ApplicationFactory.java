package app.books.inject.android;

import android.app.Application;

import f.a.g_2;

public final class ApplicationFactory implements f.a.d_2<Application> {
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
        g_2.c(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }

    @Override
    public Application get() {
        return provideInstance(module);
    }
}
