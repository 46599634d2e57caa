/*
 * Application base for the app's builds: onCreate runs initLibraries and then initDependencies,
 * and subclasses supply both along with the store details. The injector component passed to
 * setComponent is what BaseFragment fetches through getAppComponent.
 */
package app.di;

import android.app.Application;

import app.data.cache.BooksCache;

import com.google.android.gms.cast.CastMediaControlIntent;

/**
 * The app's Application: it sets up the libraries, then builds the dependency graph.
 */
public abstract class BooksApp extends Application {
    private AppInjector component;

    private BooksCache preferences;

    public abstract String getMarketUrl();

    public abstract String getAppKey();

    public abstract String getStoreName();

    public abstract boolean isAnalyticsEnabled();

    public abstract void initDependencies();

    public abstract void initLibraries();

    @Override
    public void onCreate() {
        super.onCreate();
        initLibraries();
        initDependencies();
    }

    public void setComponent(AppInjector component) {
        this.component = component;
    }

    /**
     * Null until setComponent has been called.
     */
    public AppInjector getAppComponent() {
        return component;
    }

    public void setPreferences(BooksCache preferences) {
        this.preferences = preferences;
    }

    /**
     * The Cast SDK's default media receiver id, unless a subclass overrides this method.
     */
    public String getCastAppId() {
        return CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID;
    }

    /** The store flavour of the build ("playstore", "orange"). */
    public String getFlavor() {
        // Same value as getStoreName; nothing else is added.
        return getStoreName();
    }
}
