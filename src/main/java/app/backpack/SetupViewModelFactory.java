package app.backpack;

import android.app.Application;

import androidx.work.WorkManager;

import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.data.cache.BooksCache;

public final class SetupViewModelFactory implements Factory<BackpackViewModel> {
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<DownloadManager> preferencesProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<WorkManager> workManagerProvider;
    private final Provider<Application> applicationProvider;

    public SetupViewModelFactory(Provider<BooksCache> booksCacheProvider, Provider<DownloadManager> preferencesProvider, Provider<CoroutineScope> scopeProvider, Provider<WorkManager> workManagerProvider, Provider<Application> applicationProvider) {
        this.booksCacheProvider = booksCacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
        this.workManagerProvider = workManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SetupViewModelFactory create(Provider<BooksCache> booksCacheProvider, Provider<DownloadManager> preferencesProvider, Provider<CoroutineScope> scopeProvider, Provider<WorkManager> workManagerProvider, Provider<Application> applicationProvider) {
        return new SetupViewModelFactory(booksCacheProvider, preferencesProvider, scopeProvider, workManagerProvider, applicationProvider);
    }

    public static final BackpackViewModel newInstance(Provider<BooksCache> booksCacheProvider, Provider<DownloadManager> preferencesProvider, Provider<CoroutineScope> scopeProvider, Provider<WorkManager> workManagerProvider, Provider<Application> applicationProvider) {
        return new BackpackViewModel(booksCacheProvider.get(), preferencesProvider.get(), scopeProvider.get(), workManagerProvider.get(), applicationProvider.get());
    }

    @Override
    public BackpackViewModel get() {
        return newInstance(booksCacheProvider, preferencesProvider, scopeProvider, workManagerProvider, applicationProvider);
    }
}
