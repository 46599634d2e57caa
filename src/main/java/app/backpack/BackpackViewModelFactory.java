/*
 * Builds BackpackViewModel instances for the dependency graph. The five providers are stored once,
 * and each get() resolves every one of them and passes the results to the view model's
 * constructor. The static create and newInstance let a caller build the factory, or a single view
 * model, without holding an instance.
 */
package app.backpack;

import android.app.Application;

import androidx.work.WorkManager;

import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.data.cache.BooksCache;

public final class BackpackViewModelFactory implements Factory<BackpackViewModel> {
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<DownloadManager> downloadManagerProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<WorkManager> workManagerProvider;
    private final Provider<Application> applicationProvider;

    public BackpackViewModelFactory(Provider<BooksCache> booksCacheProvider, Provider<DownloadManager> downloadManagerProvider, Provider<CoroutineScope> scopeProvider, Provider<WorkManager> workManagerProvider, Provider<Application> applicationProvider) {
        this.booksCacheProvider = booksCacheProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.scopeProvider = scopeProvider;
        this.workManagerProvider = workManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static BackpackViewModelFactory create(Provider<BooksCache> booksCacheProvider, Provider<DownloadManager> downloadManagerProvider, Provider<CoroutineScope> scopeProvider, Provider<WorkManager> workManagerProvider, Provider<Application> applicationProvider) {
        return new BackpackViewModelFactory(booksCacheProvider, downloadManagerProvider, scopeProvider, workManagerProvider, applicationProvider);
    }

    /**
     * Calls get() on each provider once, in parameter order, at the moment of the call. All five
     * parameter types differ, so passing them in another order would not compile.
     */
    public static final BackpackViewModel newInstance(Provider<BooksCache> booksCacheProvider, Provider<DownloadManager> downloadManagerProvider, Provider<CoroutineScope> scopeProvider, Provider<WorkManager> workManagerProvider, Provider<Application> applicationProvider) {
        return new BackpackViewModel(booksCacheProvider.get(), downloadManagerProvider.get(), scopeProvider.get(), workManagerProvider.get(), applicationProvider.get());
    }

    @Override
    public BackpackViewModel get() {
        // Each call builds a new view model; this class keeps no instance, so any sharing has to
        // come from the caller.
        return newInstance(booksCacheProvider, downloadManagerProvider, scopeProvider, workManagerProvider, applicationProvider);
    }
}
