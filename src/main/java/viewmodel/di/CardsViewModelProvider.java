/*
 * Creates the shared cards view model from five inputs: the cards repository, the user view model,
 * WorkManager, BooksCache and a CoroutineScope. get() resolves every provider and passes the
 * values to ViewModelModule.createCardsViewModel. That method constructs a CardsViewModel
 * directly, so each get() call returns a new instance. Nothing is stored here, so keeping one view
 * model shared across screens depends on how the caller scopes this factory.
 */
package viewmodel.di;

import androidx.work.WorkManager;

import app.data.cache.BooksCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.ICardsViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

/**
 * A {@link Factory} for creating instances of type {@link ICardsViewModel}.
 */
public final class CardsViewModelProvider implements Factory<ICardsViewModel> {
  private final ViewModelModule module;

  private final Provider<CardsRepository> cardsRepositoryProvider;

  /**
   * Typed as the IUserViewModel interface, so UserViewModelProvider, which builds a UserViewModel
   * from BooksCache and a BillingRepository, can supply it.
   */
  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<WorkManager> workManagerProvider;

  /**
   * The same BooksCache type also feeds UserViewModelProvider and BooksRepositoryModule.
   */
  private final Provider<BooksCache> booksCacheProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CardsViewModelProvider(ViewModelModule module,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<WorkManager> workManagerProvider,
      Provider<BooksCache> booksCacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.cardsRepositoryProvider = cardsRepositoryProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.workManagerProvider = workManagerProvider;
    this.booksCacheProvider = booksCacheProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ICardsViewModel get() {
    // Delegates to the static path, so the constructor and create() lead to identical resolution.
    return provideInstance(module, cardsRepositoryProvider, userViewModelProvider, workManagerProvider, booksCacheProvider, coroutineScopeProvider);
  }

  public static CardsViewModelProvider create(ViewModelModule module,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<WorkManager> workManagerProvider,
      Provider<BooksCache> booksCacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CardsViewModelProvider(module, cardsRepositoryProvider, userViewModelProvider, workManagerProvider, booksCacheProvider, coroutineScopeProvider);
  }

  public static ICardsViewModel provideInstance(ViewModelModule module,
      Provider<CardsRepository> cardsRepositoryProvider,
      Provider<IUserViewModel> userViewModelProvider, Provider<WorkManager> workManagerProvider,
      Provider<BooksCache> booksCacheProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    // The providers are called in argument order: repository, user view model, WorkManager, cache,
    // scope. If one throws, the later providers are never called and no view model is built.
    return proxyProvideCardsViewModel(module, cardsRepositoryProvider.get(), userViewModelProvider.get(), workManagerProvider.get(), booksCacheProvider.get(), coroutineScopeProvider.get());
  }

  public static ICardsViewModel proxyProvideCardsViewModel(ViewModelModule instance,
      CardsRepository cardsRepository, IUserViewModel userViewModel, WorkManager workManager,
      BooksCache booksCache, CoroutineScope coroutineScope) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.createCardsViewModel(cardsRepository, userViewModel, workManager, booksCache, coroutineScope), "Cannot return null from a non-@Nullable @Provides method");
  }
}
