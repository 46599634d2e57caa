package app.di.user;

import app.data.cache.BooksCache;

import f.a.d_2;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;

public final class UserViewModelFactory implements d_2<UserViewModel2> {
  private final h.a.a<IUserViewModel> userViewModelProvider;

  private final h.a.a<BooksCache> booksCacheProvider;

  public UserViewModelFactory(h.a.a<IUserViewModel> userViewModelProvider,
      h.a.a<BooksCache> booksCacheProvider) {
    this.userViewModelProvider = userViewModelProvider;
    this.booksCacheProvider = booksCacheProvider;
  }

  public static UserViewModelFactory create(h.a.a<IUserViewModel> userViewModelProvider,
      h.a.a<BooksCache> booksCacheProvider) {
    return new UserViewModelFactory(userViewModelProvider, booksCacheProvider);
  }

  public static UserViewModel2 newInstance(h.a.a<IUserViewModel> userViewModelProvider,
      h.a.a<BooksCache> booksCacheProvider) {
    return new UserViewModel2(userViewModelProvider.get(), booksCacheProvider.get());
  }

  @Override
  public UserViewModel2 get() {
    return newInstance(userViewModelProvider, booksCacheProvider);
  }
}
