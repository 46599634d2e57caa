/*
 * Builds a BillingRepository on demand by resolving four injected providers and handing their
 * values to BooksRepositoryModule.createBooksRepository. Both get() and getRepository() go through
 * the static provideInstance. It calls get() on each provider once per request, in argument order:
 * context, cache, user repository, scope. It then passes the results to
 * proxyProvideBooksRepository. Nothing is stored between calls, so every request asks the module
 * again.
 */
package books.repository.di;

import android.content.Context;

import app.data.cache.BooksCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;

/**
 * A {@link Factory} for creating instances of type {@link BillingRepository}.
 */
public final class BooksRepositoryProvider implements Factory {
  private final BooksRepositoryModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<BooksCache> booksCacheProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public BooksRepositoryProvider(BooksRepositoryModule module,
      Provider<Context> appContextProvider, Provider<BooksCache> booksCacheProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.booksCacheProvider = booksCacheProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Returns Object because the class implements the raw Factory type, but the value is always the
   * BillingRepository built by getRepository.
   */
  @Override
  public Object get() {
    return getRepository();
  }

  public BillingRepository getRepository() {
    return provideInstance(module, appContextProvider, booksCacheProvider, userRepositoryProvider, coroutineScopeProvider);
  }

  /**
   * Equivalent to the constructor: it only stores the module and provider references, and nothing
   * is resolved until get() or getRepository() runs.
   */
  public static BooksRepositoryProvider create(BooksRepositoryModule module,
      Provider<Context> appContextProvider, Provider<BooksCache> booksCacheProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new BooksRepositoryProvider(module, appContextProvider, booksCacheProvider, userRepositoryProvider, coroutineScopeProvider);
  }

  /**
   * Each provider is resolved here, left to right, before the module method runs. If any
   * provider's get() throws, the later providers and the module are not called.
   */
  public static BillingRepository provideInstance(BooksRepositoryModule module,
      Provider<Context> appContextProvider, Provider<BooksCache> booksCacheProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return proxyProvideBooksRepository(module, appContextProvider.get(), booksCacheProvider.get(), userRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  public static BillingRepository proxyProvideBooksRepository(BooksRepositoryModule instance,
      Context context, BooksCache booksCache, UserRepository userRepository,
      CoroutineScope coroutineScope) {
    return instance.createBooksRepository(context, booksCache, userRepository, coroutineScope);
  }
}
