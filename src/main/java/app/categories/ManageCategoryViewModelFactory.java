/*
 * Builds ManageCategoryViewModel objects for Dagger from four providers: the user view model, the
 * cards repository, the books cache and the coroutine scope. The constructor stores the providers.
 * Each get() call passes them to newInstance, which resolves every provider and hands the results
 * to the view model constructor in that same order.
 */
package app.categories;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

import app.data.cache.BooksCache;

public final class ManageCategoryViewModelFactory implements Factory<ManageCategoryViewModel> {
    private final Provider<IUserViewModel> userViewModelProvider;
    private final Provider<CardsRepository> repositoryProvider;
    private final Provider<BooksCache> booksCacheProvider;
    private final Provider<CoroutineScope> scopeProvider;

    public ManageCategoryViewModelFactory(Provider<IUserViewModel> userViewModelProvider, Provider<CardsRepository> repositoryProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        this.userViewModelProvider = userViewModelProvider;
        this.repositoryProvider = repositoryProvider;
        this.booksCacheProvider = booksCacheProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ManageCategoryViewModelFactory create(Provider<IUserViewModel> userViewModelProvider, Provider<CardsRepository> repositoryProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        return new ManageCategoryViewModelFactory(userViewModelProvider, repositoryProvider, booksCacheProvider, scopeProvider);
    }

    /**
     * Each provider's get() runs only when a view model is built. A scoped binding therefore
     * supplies its shared object, while an unscoped one may create a new dependency for each view
     * model.
     */
    public static final ManageCategoryViewModel newInstance(Provider<IUserViewModel> userViewModelProvider, Provider<CardsRepository> repositoryProvider, Provider<BooksCache> booksCacheProvider, Provider<CoroutineScope> scopeProvider) {
        return new ManageCategoryViewModel(userViewModelProvider.get(), repositoryProvider.get(), booksCacheProvider.get(), scopeProvider.get());
    }

    @Override
    public ManageCategoryViewModel get() {
        // Nothing is cached here, so every call returns a separate view model.
        return newInstance(this.userViewModelProvider, this.repositoryProvider, this.booksCacheProvider, this.scopeProvider);
    }
}
