/*
 * Application subclass of BooksApp for one store: it gives the store name, market link and app
 * key, and turns analytics on. initDependencies builds the AppComponent, injects this application,
 * and then starts WorkManager with the component's worker factory. initLibraries starts Firebase.
 */
package net.lorsator.books.app.playstore;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.di.AppComponent;
import app.di.BooksApp;
import app.books.inject.android.AppModule;

import com.google.firebase.FirebaseApp;

import timber.log.Timber;

public final class PlaystoreBooksMobileApp extends BooksApp {
    @Override
    public String getMarketUrl() {
        return "market://details?id=com.example.app.playstore";
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getStoreName() {
        return "playstore";
    }

    @Override
    public void initDependencies() {
        AppComponent.Builder builder = AppComponent.builder();
        builder.appModule(new AppModule(this));
        setComponent(builder.build());
        // setComponent must come first, because getAppComponent is read here and again when the
        // worker factory is set up.
        getAppComponent().inject(this);
        Configuration.Builder configurationBuilder = new Configuration.Builder();
        configurationBuilder.setWorkerFactory(getAppComponent().workerFactory());
        Configuration configuration = configurationBuilder.build();
        // This throws if WorkManager has already been initialized, for example by the library's
        // default startup initializer.
        WorkManager.initialize(this, configuration);
    }

    @Override
    public void initLibraries() {
        FirebaseApp.initializeApp(this);
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("PlaystoreBooksMobileApp");
    }
}
