/*
 * Contract for the current user's session: selected language and kid, account details, login and
 * premium status, update-prompt timing and logout. UserViewModel implements it on top of
 * BooksCache.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Kid;
import net.lorsator.books.app.books_m_vm.data.models.data.Language;
import net.lorsator.books.app.books_m_vm.data.models.data.User;

public interface IUserViewModel {

    Language getSelectedLanguage();
    void setSelectedLanguage(Language language);
    List<Language> getLanguages();
    User getUser();
    List<Kid> getKids();
    Kid getSelectedKid();
    void setSelectedKid(Kid kid);
    String getSavedUserEmail();

    String getCountryCode();
    void setLastShownSuggestUpdateMillis(long millis);
    boolean shouldShowSuggestUpdate();

    boolean isUserLogged();

    boolean isUserPremium();

    void logout();
}
