package app.backpack;

import android.app.Application;

import androidx.work.t;

import e.a.a.b.f2.m_2;

import f.a.d_2;

import kotlinx.coroutines.e0;

import app.data.cache.BooksCache;

public final class SetupViewModelFactory implements d_2<BackpackViewModel> {
    private final h.a.a<BooksCache> booksCacheProvider;
    private final h.a.a<m_2> preferencesProvider;
    private final h.a.a<e0> scopeProvider;
    private final h.a.a<t> workManagerProvider;
    private final h.a.a<Application> applicationProvider;

    public SetupViewModelFactory(h.a.a<BooksCache> booksCacheProvider, h.a.a<m_2> preferencesProvider, h.a.a<e0> scopeProvider, h.a.a<t> workManagerProvider, h.a.a<Application> applicationProvider) {
        this.booksCacheProvider = booksCacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
        this.workManagerProvider = workManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SetupViewModelFactory create(h.a.a<BooksCache> booksCacheProvider, h.a.a<m_2> preferencesProvider, h.a.a<e0> scopeProvider, h.a.a<t> workManagerProvider, h.a.a<Application> applicationProvider) {
        return new SetupViewModelFactory(booksCacheProvider, preferencesProvider, scopeProvider, workManagerProvider, applicationProvider);
    }

    public static final BackpackViewModel newInstance(h.a.a<BooksCache> booksCacheProvider, h.a.a<m_2> preferencesProvider, h.a.a<e0> scopeProvider, h.a.a<t> workManagerProvider, h.a.a<Application> applicationProvider) {
        return new BackpackViewModel(booksCacheProvider.get(), preferencesProvider.get(), scopeProvider.get(), workManagerProvider.get(), applicationProvider.get());
    }

    @Override
    public BackpackViewModel get() {
        return newInstance(booksCacheProvider, preferencesProvider, scopeProvider, workManagerProvider, applicationProvider);
    }
}
