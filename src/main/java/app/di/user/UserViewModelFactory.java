package app.di.user;

import app.data.cache.BooksCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;

public final class UserViewModelFactory implements Factory<UserViewModel2> {
  private final Provider<IUserViewModel> userViewModelProvider;

  private final Provider<BooksCache> booksCacheProvider;

  public UserViewModelFactory(Provider<IUserViewModel> userViewModelProvider,
      Provider<BooksCache> booksCacheProvider) {
    this.userViewModelProvider = userViewModelProvider;
    this.booksCacheProvider = booksCacheProvider;
  }

  public static UserViewModelFactory create(Provider<IUserViewModel> userViewModelProvider,
      Provider<BooksCache> booksCacheProvider) {
    return new UserViewModelFactory(userViewModelProvider, booksCacheProvider);
  }

  public static UserViewModel2 newInstance(Provider<IUserViewModel> userViewModelProvider,
      Provider<BooksCache> booksCacheProvider) {
    return new UserViewModel2(userViewModelProvider.get(), booksCacheProvider.get());
  }

  @Override
  public UserViewModel2 get() {
    return newInstance(userViewModelProvider, booksCacheProvider);
  }
}
