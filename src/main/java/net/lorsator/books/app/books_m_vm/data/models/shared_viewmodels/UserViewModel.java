/*
 * Implements IUserViewModel by delegating nearly every read and write to BooksCache, so user, kid,
 * language and update-prompt state lives in the cache, not here. Only premium status also consults
 * BillingRepository, and the country code is fixed. The class holds no mutable state of its own.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels;

import java.util.List;

import app.data.cache.BooksCache;

import net.lorsator.books.app.books_m_vm.data.models.data.Kid;
import net.lorsator.books.app.books_m_vm.data.models.data.Language;
import net.lorsator.books.app.books_m_vm.data.models.data.User;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;

public final class UserViewModel implements IUserViewModel {

    private final BooksCache booksCache;
    private final BillingRepository purchaseRepository;


    public UserViewModel( BooksCache booksCache,
                          BillingRepository purchaseRepository) {
        super();
        this.booksCache = booksCache;
        this.purchaseRepository = purchaseRepository;
    }

    @Override
    public Language getSelectedLanguage() {
        return booksCache.getSelectedLanguage();
    }

    @Override
    public void setSelectedLanguage(Language language) {
        booksCache.saveSelectedLanguage(language);
    }

    @Override
    public List<Language> getLanguages() {
        return booksCache.getLanguages();
    }

    @Override
    public User getUser() {
        return booksCache.getUser();
    }

    @Override
    public List<Kid> getKids() {
        return booksCache.getKids();
    }

    @Override
    public Kid getSelectedKid() {
        return booksCache.getSelectedKid();
    }

    @Override
    public void setSelectedKid(Kid kid) {
        booksCache.saveSelectedKid(kid);
    }

    @Override
    public String getSavedUserEmail() {
        return booksCache.getUserEmail();
    }

    @Override
    public String getCountryCode() {
        // Returns the same constant for every user and ignores the cache.
        return "fr";
    }

    @Override
    public boolean shouldShowSuggestUpdate() {
        return booksCache.shouldSuggestUpdate();
    }

    @Override
    public void setLastShownSuggestUpdateMillis(long millis) {
        booksCache.setSuggestUpdateLastShown(millis);
    }

    @Override
    public boolean isUserLogged() {
        // Logged in means only that a token is present; its content or expiry is not checked here.
        return booksCache.getUserToken() != null;
    }

    @Override
    public boolean isUserPremium() {
        User user = booksCache.getUser();
        // True if the cached user has premium active or the billing repository reports a purchase.
        // With no cached user the answer rests on the repository alone, and when the user flag is
        // true the repository is not queried.
        return (user != null && user.isPremiumActive()) || purchaseRepository.isPurchased();
    }

    @Override
    public void logout() {
        booksCache.clearUserSession();
    }
}
