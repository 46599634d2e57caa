package app.categories;

import f.a.d_2;

import kotlinx.coroutines.e0;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

import app.data.cache.BooksCache;

public final class ManageCategoryViewModelFactory implements d_2<ManageCategoryViewModel> {
    private final h.a.a<IUserViewModel> userViewModelProvider;
    private final h.a.a<CardsRepository> repositoryProvider;
    private final h.a.a<BooksCache> booksCacheProvider;
    private final h.a.a<e0> scopeProvider;

    public ManageCategoryViewModelFactory(h.a.a<IUserViewModel> userViewModelProvider, h.a.a<CardsRepository> repositoryProvider, h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        this.userViewModelProvider = userViewModelProvider;
        this.repositoryProvider = repositoryProvider;
        this.booksCacheProvider = booksCacheProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ManageCategoryViewModelFactory create(h.a.a<IUserViewModel> userViewModelProvider, h.a.a<CardsRepository> repositoryProvider, h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        return new ManageCategoryViewModelFactory(userViewModelProvider, repositoryProvider, booksCacheProvider, scopeProvider);
    }

    public static final ManageCategoryViewModel newInstance(h.a.a<IUserViewModel> userViewModelProvider, h.a.a<CardsRepository> repositoryProvider, h.a.a<BooksCache> booksCacheProvider, h.a.a<e0> scopeProvider) {
        return new ManageCategoryViewModel(userViewModelProvider.get(), repositoryProvider.get(), booksCacheProvider.get(), scopeProvider.get());
    }

    @Override
    public ManageCategoryViewModel get() {
        return newInstance(this.userViewModelProvider, this.repositoryProvider, this.booksCacheProvider, this.scopeProvider);
    }
}
