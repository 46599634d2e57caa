/*
 * Creates ParentProfileViewModel objects by resolving an IUserViewModel provider and a BooksCache
 * provider. get() passes both stored providers to the static newInstance, so every call yields a
 * new view model.
 */
package app.di.user;

import app.data.cache.BooksCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;

public final class ParentProfileViewModelFactory implements Factory<ParentProfileViewModel> {
  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<BooksCache> booksCacheProvider;

  public ParentProfileViewModelFactory(Provider<IUserViewModel> userViewModelProvider,
      Provider<BooksCache> booksCacheProvider) {
    this.userViewModelProvider = userViewModelProvider;
    this.booksCacheProvider = booksCacheProvider;
  }

  public static ParentProfileViewModelFactory create(Provider<IUserViewModel> userViewModelProvider,
      Provider<BooksCache> booksCacheProvider) {
    return new ParentProfileViewModelFactory(userViewModelProvider, booksCacheProvider);
  }

  public static ParentProfileViewModel newInstance(Provider<IUserViewModel> userViewModelProvider,
      Provider<BooksCache> booksCacheProvider) {
    // The user view model is resolved before the cache, and both are fetched again for each view
    // model built.
    return new ParentProfileViewModel(userViewModelProvider.get(), booksCacheProvider.get());
  }

  @Override
  public ParentProfileViewModel get() {
    // No instance is kept between calls.
    return newInstance(userViewModelProvider, booksCacheProvider);
  }
}
