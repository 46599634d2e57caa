/*
 * Serves a parent profile screen by wrapping a shared IUserViewModel and a BooksCache. Every
 * IUserViewModel method forwards to the wrapped instance. The class adds two pieces of its own
 * state, a staged image path and a pending email, both starting empty. To change the selected
 * kid's picture, a caller first stages the new path with setProfileImagePath and then calls
 * refreshSelectedKidImage, which removes the old file and saves the kid through the cache.
 */
package app.di.user;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.data.cache.BooksCache;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Kid;
import net.lorsator.books.app.books_m_vm.data.models.data.Language;
import net.lorsator.books.app.books_m_vm.data.models.data.User;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;

public final class ParentProfileViewModel extends ViewModel implements IUserViewModel {
  private final IUserViewModel userViewModel;

  private final BooksCache booksCache;

  /**
   * Staged image path for the selected kid. It is applied only by refreshSelectedKidImage and
   * stays empty until set.
   */
  private String profileImagePath;

  /**
   * This email is held in memory only; nothing here writes it to the cache or to the user view
   * model.
   */
  private String pendingEmail;

  public ParentProfileViewModel(IUserViewModel userViewModel, BooksCache booksCache) {
    super();
    Intrinsics.checkNotNullParameter(userViewModel, "userViewModel");
    Intrinsics.checkNotNullParameter(booksCache, "booksCache");
    this.userViewModel = userViewModel;
    this.booksCache = booksCache;
    this.profileImagePath = "";
    this.pendingEmail = "";
  }

  public final String getPlayStoreUrl() {
    return booksCache.getPlayStoreUrl();
  }

  public final String getPendingEmail() {
    return pendingEmail;
  }

  public final String getProfileImagePath() {
    return profileImagePath;
  }

  public final boolean shouldRequestFeedback() {
    return booksCache.shouldRequestFeedback();
  }

  /**
   * Does nothing when no kid is selected. With an old path a.png and a staged path b.png, a.png is
   * deleted from the external files directory, the kid's path becomes b.png, and the kid is saved.
   */
  public final void refreshSelectedKidImage(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    final Kid selectedKid = getSelectedKid();
    if (selectedKid != null) {
      final String profileImagePath = selectedKid.getProfileImagePath();
      // Only a non-empty old path can name a file to remove.
      if (!(profileImagePath == null || profileImagePath.length() == 0)) {
        File file = new File(context.getExternalFilesDir(null), profileImagePath);
        if (file.exists()) {
          file.delete();
        }
      }
      // The staged value is written even when it is empty, so calling this before
      // setProfileImagePath clears the kid's image path.
      selectedKid.setProfileImagePath(this.profileImagePath);
      booksCache.createOrUpdateKid(selectedKid);
    }
  }

  public final void setShouldRequestFeedback(boolean shouldRequestFeedback) {
    booksCache.setShouldRequestFeedback(shouldRequestFeedback);
  }

  public final void setPendingEmail(String email) {
    Intrinsics.checkNotNullParameter(email, "<set-?>");
    this.pendingEmail = email;
  }

  public final void setProfileImagePath(String path) {
    Intrinsics.checkNotNullParameter(path, "<set-?>");
    this.profileImagePath = path;
  }

  @Override
  public String getCountryCode() {
    return userViewModel.getCountryCode();
  }

  @Override
  public List<Kid> getKids() {
    return userViewModel.getKids();
  }

  @Override
  public List<Language> getLanguages() {
    return userViewModel.getLanguages();
  }

  @Override
  public String getSavedUserEmail() {
    return userViewModel.getSavedUserEmail();
  }

  @Override
  public Kid getSelectedKid() {
    return userViewModel.getSelectedKid();
  }

  @Override
  public Language getSelectedLanguage() {
    return userViewModel.getSelectedLanguage();
  }

  @Override
  public User getUser() {
    return userViewModel.getUser();
  }

  @Override
  public boolean isUserLogged() {
    return userViewModel.isUserLogged();
  }

  @Override
  public boolean isUserPremium() {
    return userViewModel.isUserPremium();
  }

  @Override
  public void logout() {
    userViewModel.logout();
  }

  @Override
  public void setLastShownSuggestUpdateMillis(long millis) {
    userViewModel.setLastShownSuggestUpdateMillis(millis);
  }

  @Override
  public void setSelectedKid(Kid kid) {
    Intrinsics.checkNotNullParameter(kid, "kid");
    userViewModel.setSelectedKid(kid);
  }

  @Override
  public void setSelectedLanguage(Language language) {
    Intrinsics.checkNotNullParameter(language, "language");
    userViewModel.setSelectedLanguage(language);
  }

  @Override
  public boolean shouldShowSuggestUpdate() {
    return userViewModel.shouldShowSuggestUpdate();
  }
}
