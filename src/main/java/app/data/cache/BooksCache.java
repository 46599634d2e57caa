/*
 * Keeps the app's local state in one SharedPreferences file: plain values under fixed keys, and
 * objects such as the user, kids, books, purchase, folder and backpack size as Gson JSON strings.
 * Every getter reads the preferences afresh, so the list getters re-parse the whole JSON on each
 * call and return a new list the caller may change. The list writers read the current list, drop
 * any entry with the same id, append the new one and write the whole list back. Each write uses
 * apply(), so later reads see it at once while the disk write runs in the background.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import net.lorsator.books.app.books_m_vm.data.models.data.BackpackSize;
import net.lorsator.books.app.books_m_vm.data.models.data.Card;
import net.lorsator.books.app.books_m_vm.data.models.data.Kid;
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase;
import net.lorsator.books.app.books_m_vm.data.models.data.Language;
import net.lorsator.books.app.books_m_vm.data.models.data.User;

import timber.log.Timber;

// Getters / setters for the app's preference file, objects stored as JSON with Gson
public final class BooksCache {

    // Constants for shared preferences
    private static final String PREF_USER_TOKEN = "PREF_USER_TOKEN"; // The token
    private static final String PREF_USER = "PREF_USER"; // Object User serialized
    private static final String PREF_USER_EMAIL = "PREF_USER_EMAIL"; // User's email
    private static final String PREF_SELECTED_KID_ID = "PREF_SELECTED_KID_ID"; // Selected kid ID
    private static final String PREF_KIDS_LIST = "PREF_KIDS_LIST"; // Kids List
    private static final String PREF_BOOKS_LIST = "PREF_BOOKS_LIST"; // Books list
    private static final String PREF_SELECTED_LANGUAGE_ID = "PREF_SELECTED_LANGUAGE_ID"; // Language ID
    private static final String PREF_SELECTED_BACKPACK_SIZE = "PREF_SELECTED_BACKPACK_SIZE"; // Backpack size
    private static final String PREF_USE_CELLULAR_DATA_TO_DOWNLOAD_BOOKS = "PREF_USE_CELLULAR_DATA_TO_DOWNLOAD_BOOKS"; // Using cellular data to download books
    private static final String PREF_SUGGEST_UPDATE_LAST_SHOWN = "PREF_SUGGEST_UPDATE_LAST_SHOWN";
    private static final String KEY_FOLDER_TO_SHOW = "KEY_FOLDER_TO_SHOW"; // Folder to show
    private static final String PREF_DISABLE_BOOK_QUIZ = "PREF_DISABLE_BOOK_QUIZ"; // Whether the book quiz is disabled
    private static final String KEY_AGE_FOR_PAGE_SWIPING = "KEY_AGE_FOR_PAGE_SWIPING"; // For page swiping
    private static final String PREF_LAST_ACTIVE_LORSATOR_PURCHASE = "PREF_LAST_ACTIVE_LORSATOR_PURCHASE";
    private static final String PREF_SHOULD_REQUEST_FEEDBACK = "PREF_SHOULD_REQUEST_FEEDBACK"; // Should the app request a feedback from the user?
    private static final String PREF_ALLOW_SOUND = "PREF_ALLOW_SOUND"; // Whether sound is allowed
    private static final String KEY_DESIRED_IMAGE_WIDTH = "KEY_DESIRED_IMAGE_WIDTH"; // Width
    private static final String KEY_DESIRED_IMAGE_HEIGHT = "KEY_DESIRED_IMAGE_HEIGHT"; // Height

    private final SharedPreferences prefs;
    private final Gson gson;

    /**
     * The age used both when no kid is selected and when no page-swiping age limit is stored; it
     * is set to 6 in the constructor.
     */
    private final int defaultAge;

    public BooksCache(SharedPreferences sharedPreferences, Gson gson) {
        this.prefs = sharedPreferences;
        this.gson = gson;
        this.defaultAge = 6;
    }

    /**
     * The minimum kid age for page swiping, as compared in isPageSwipingAllowed; it is 6 until
     * setAgeForPageSwiping stores another value.
     */
    public final int getAgeForPageSwiping() {
        return prefs.getInt(KEY_AGE_FOR_PAGE_SWIPING, defaultAge);
    }

    /**
     * Both image dimensions fall back to 480 until a size is saved.
     */
    public final int getDesiredImageWidth() {
        return prefs.getInt(KEY_DESIRED_IMAGE_WIDTH, 480);
    }

    public final void setDesiredImageWidth(int desiredImageWidth) {
        prefs.edit().putInt(KEY_DESIRED_IMAGE_WIDTH, desiredImageWidth).apply();
    }

    public final int getDesiredImageHeight() {
        return prefs.getInt(KEY_DESIRED_IMAGE_HEIGHT, 480);
    }

    public final void setDesiredImageHeight(int desiredImageHeight) {
        prefs.edit().putInt(KEY_DESIRED_IMAGE_HEIGHT, desiredImageHeight).apply();
    }

    // Return the selected kid ID
    private String getSelectedKidId() {
        // Null when no kid was ever selected; getSelectedKid then matches only a kid whose id is
        // also null.
        return prefs.getString(PREF_SELECTED_KID_ID, null);
    }

    public final ArrayList<Card> getBooks() {

        // A missing or empty entry gives an empty list rather than null.
        String booksListJson = prefs.getString(PREF_BOOKS_LIST, null);
        ArrayList<Card> list = new ArrayList<>();

        // The generic list type comes from CardListToken and is passed to Gson as the target type.
        CardListToken cardListToken = new CardListToken();
        Type cardListType = cardListToken.getType();

        if (booksListJson != null && !booksListJson.isEmpty()) {
            List<Card> books = gson.fromJson(booksListJson, cardListType);
            list.addAll(books);
        }

        return list;
    }

    /**
     * Searches the parsed, sorted kid list for the stored id. Returns null when no kid matches,
     * for example after the selected kid was removed.
     */
    public final Kid getSelectedKid() {

        String selectedKidId = getSelectedKidId();
        for (Kid kid : getKids()) {
            if (Objects.equals(kid.getId(), selectedKidId)) {
                return kid;
            }
        }
        return null;
    }

    /**
     * Returns a fixed store URI; nothing in the preferences changes it.
     */
    public final String getPlayStoreUrl() {
        return "market://details?id=net.lorsator.books.android.playstore";
    }

    public final List<Kid> getKids() {
        String kidsListJson = prefs.getString(PREF_KIDS_LIST, null);
        ArrayList<Kid> list = new ArrayList<>();

        KidListToken kidListToken = new KidListToken();
        Type kidListType = kidListToken.getType();

        if (kidsListJson != null && !kidsListJson.isEmpty()) {
            List<Kid> kids = gson.fromJson(kidsListJson, kidListType);
            list.addAll(kids);
        }

        // The list is sorted with KidComparator on every read, so the order in which kids were
        // saved does not matter to callers.
        if (list.size() > 1) {
            Collections.sort(list, new KidComparator<Kid>());
        }

        return list;
    }

    /**
     * Same lookup as getSelectedKid, but with an id the caller gives; a null id matches only a kid
     * with a null id.
     */
    public final Kid getKidById(String selectedKidId) {
        for (Kid kid : getKids()) {
            if (Objects.equals(kid.getId(), selectedKidId)) {
                return kid;
            }
        }
        return null;
    }

    // return a List of Languages
    public final List<Language> getLanguages() {
        // The language list is a constant JSON string with one entry, parsed on every call;
        // nothing stored in the preferences feeds it.
        String languageListJson = "[{\"name\":\"Français\",\"id\":34,\"isoCode\":\"fr\"}]";
        ArrayList<Language> list = new ArrayList<>();

        LanguageListToken languageListToken = new LanguageListToken();
        Type languageListType = languageListToken.getType();

        List<Language> languages = gson.fromJson(languageListJson, languageListType);
        list.addAll(languages);
        return list;
    }

    // Return the user's selected language
    public final Language getSelectedLanguage() {
        List<Language> languages = getLanguages();

        // The default language is FR
        String languageId = prefs.getString(PREF_SELECTED_LANGUAGE_ID, "34");
        // Matches the stored id against that list. An id saved for a language that is not in the
        // list falls through to the newly built default below.
        for (Language lang : languages) {
            if (Objects.equals(lang.getId(), languageId)) {
                return lang;
            }
        }

        // Default language
        return new Language("34", "Français", "fr");
    }

    /**
     * With no stored user the string is null, and Gson returns null for null input, so callers get
     * a null User.
     */
    public final User getUser() {
        String userJson = prefs.getString(PREF_USER, null);
        return gson.fromJson(userJson, User.class);
    }

    // Return the saved user token, or null
    public final String getUserToken() {
        return prefs.getString(PREF_USER_TOKEN, null);
    }

    public final String getUserEmail() {
        return prefs.getString(PREF_USER_EMAIL, null);
    }

    // Get the lastActiveLorsatorPurchase from SharedPreferences and then return it. If there is no LorsatorPurchase, then return null
    public final LorsatorPurchase getLastActiveLorsatorPurchase() {
        String lorsatorPurchaseJson = prefs.getString(PREF_LAST_ACTIVE_LORSATOR_PURCHASE, null);
        if (lorsatorPurchaseJson != null)
            return gson.fromJson(lorsatorPurchaseJson, LorsatorPurchase.class);

        return null;
    }

    // Return true if the book quiz feature is disabled in the preferences, or else false
    public final boolean isDisableBookQuiz() {
        return prefs.getBoolean(PREF_DISABLE_BOOK_QUIZ, false);
    }

    /**
     * Defaults to true, like isSoundEnabled and shouldRequestFeedback: all three are allowed until
     * a setter stores false.
     */
    public final boolean isUseCellularData() {
        return prefs.getBoolean(PREF_USE_CELLULAR_DATA_TO_DOWNLOAD_BOOKS, true);
    }

    public final boolean isSoundEnabled() {
        return prefs.getBoolean(PREF_ALLOW_SOUND, true);
    }

    // Return the last backpack size selected
    public final BackpackSize getSelectedBackpackSize() {

        // The backpack size is stored as Gson JSON by saveBackpackSizeSelected; with nothing
        // stored the result is HUGE.
        String backpackSizeJson = prefs.getString(PREF_SELECTED_BACKPACK_SIZE, null);
        if (backpackSizeJson != null && !backpackSizeJson.isEmpty()) {
            return gson.fromJson(backpackSizeJson, BackpackSize.class);
        } else {
            return BackpackSize.HUGE;
        }
    }

    public final void setUseCellularData(boolean useCellularData) {
        prefs.edit()
                .putBoolean(PREF_USE_CELLULAR_DATA_TO_DOWNLOAD_BOOKS, useCellularData)
                .apply();
    }

    /**
     * Returns true when the prompt was never recorded (stored value 0) or was last shown more than
     * 7 days ago. For example, a stored time of Monday 10:00 gives a threshold of the next Monday
     * 10:00; until then the comparison is <= 0 and false is returned, and after it true.
     */
    public final boolean shouldSuggestUpdate() {

        long timeInMillis = prefs.getLong(PREF_SUGGEST_UPDATE_LAST_SHOWN, 0L);

        if (timeInMillis > 0L) {

            Calendar currentCal = Calendar.getInstance();
            Calendar nextShownSuggestUpdateDate = Calendar.getInstance();
            nextShownSuggestUpdateDate.setTime(new Date(timeInMillis));
            // Adding to DAY_OF_MONTH rolls over month and year ends, so 28 March plus 7 days gives
            // 4 April.
            nextShownSuggestUpdateDate.add(Calendar.DAY_OF_MONTH, 7);

            if (currentCal.compareTo(nextShownSuggestUpdateDate) <= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Callers pass the time the prompt was shown, in milliseconds; 0 or a negative value makes
     * shouldSuggestUpdate return true again.
     */
    public final void setSuggestUpdateLastShown(long timeInMillis) {
        prefs.edit()
                .putLong(PREF_SUGGEST_UPDATE_LAST_SHOWN, timeInMillis)
                .apply();
    }

    public final boolean shouldRequestFeedback() {
        return prefs.getBoolean(PREF_SHOULD_REQUEST_FEEDBACK, true);
    }

    public final void setShouldRequestFeedback(boolean shouldRequestFeedback) {
        prefs.edit()
                .putBoolean(PREF_SHOULD_REQUEST_FEEDBACK, shouldRequestFeedback)
                .apply();
    }

    /**
     * Allowed when the kid's age reaches the stored limit. For example, a limit of 6 and a
     * selected kid aged 5 give 6 <= 5, which is false; with no selected kid and no stored limit
     * both sides are 6, which is true.
     */
    public final boolean isPageSwipingAllowed() {

        Kid selectedKid = getSelectedKid();
        int userAge = selectedKid != null ? selectedKid.getAge() : defaultAge; // Default age 6
        int ageLimitation = prefs.getInt(KEY_AGE_FOR_PAGE_SWIPING, defaultAge); // Default age 6

        return ageLimitation <= userAge;
    }

    /**
     * Reads any key of the same preference file, including the fixed keys above; returns null when
     * the key is absent.
     */
    public final String getStringPref(String gameUrl) {
        return prefs.getString(gameUrl, null);
    }

    /**
     * A null or empty id returns null without parsing the book list.
     */
    public final Card getBookById(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Card card : getBooks()) {
            if (Objects.equals(card.getId(), id)) {
                return card;
            }
        }
        return null;
    }

    public final Card getFolderToShow() {

        String folderToShowJson = prefs.getString(KEY_FOLDER_TO_SHOW, null);
        if (folderToShowJson == null || folderToShowJson.isEmpty())
            return null;

        return gson.fromJson(folderToShowJson, Card.class);
    }

    /**
     * Only the id is stored, so getSelectedKid always returns the kid's latest saved data, or null
     * once that id is no longer in the list.
     */
    public final void saveSelectedKid(Kid kid) {
        prefs.edit().putString(PREF_SELECTED_KID_ID, kid.getId()).apply();
    }

    public final void saveLastActiveLorsatorPurchase(LorsatorPurchase lorsatorPurchase) {
        String lorsatorPurchaseJson = gson.toJson(lorsatorPurchase);
        prefs.edit().putString(PREF_LAST_ACTIVE_LORSATOR_PURCHASE, lorsatorPurchaseJson).apply();
    }

    public final void clearLastActiveLorsatorPurchase() {
        prefs.edit().remove(PREF_LAST_ACTIVE_LORSATOR_PURCHASE).apply();
    }

    public final void setDisableBookQuiz(boolean disableBookQuiz) {
        prefs.edit().putBoolean(PREF_DISABLE_BOOK_QUIZ, disableBookQuiz).apply();
    }

    public final void setAgeForPageSwiping(int value) {
        prefs.edit().putInt(KEY_AGE_FOR_PAGE_SWIPING, value).apply();
    }

    /**
     * Replaces any stored book with the same id and appends the new one at the end, so a re-saved
     * book moves to the last position; getBooks keeps that order.
     */
    public final void saveBook(Card newCard) {

        Timber.d("saveBook " + newCard.getId());

        ArrayList<Card> books = getBooks();
        List<Card> booksWithoutNewBook = new ArrayList<>();
        for (Card book : books) {
            if (!Objects.equals(book.getId(), newCard.getId())) {
                booksWithoutNewBook.add(book);
            }
        }
        booksWithoutNewBook.add(newCard);

        prefs.edit().putString(PREF_BOOKS_LIST, gson.toJson(booksWithoutNewBook)).apply();
    }

    /**
     * Same replace-or-append as saveBook; the stored order does not matter because getKids sorts
     * on read.
     */
    public final void createOrUpdateKid(Kid newKid) {
        List<Kid> kids = new ArrayList<>(getKids());

        Timber.d("createOrUpdateKid disabledBooksIdsSize " + newKid.getDisabledBooksIds().size());
        Timber.d("createOrUpdateKid disabledCategoriesSize " + newKid.getDisabledCategories().size());

        List<Kid> kidsWithoutNewKid = new ArrayList<>();
        for (Kid kid : kids) {
            if (!Objects.equals(kid.getId(), newKid.getId())) {
                kidsWithoutNewKid.add(kid);
            }
        }
        kidsWithoutNewKid.add(newKid);
        prefs.edit().putString(PREF_KIDS_LIST, gson.toJson(kidsWithoutNewKid)).apply();
    }

    /**
     * A null kid is ignored. The selected-kid id is left as it is, so removing the selected kid
     * makes getSelectedKid return null.
     */
    public final void removeKid(Kid kid) {
        if (kid != null) {
            List<Kid> kids = new ArrayList<>();
            for (Kid savedKid : getKids()) {
                if (!Objects.equals(savedKid.getId(), kid.getId())) {
                    kids.add(savedKid);
                }
            }

            prefs.edit().putString(PREF_KIDS_LIST, gson.toJson(kids)).apply();
        }
    }

    /**
     * Removing the entry makes getBooks return an empty list.
     */
    public final void clearBooks() {
        prefs.edit().remove(PREF_BOOKS_LIST).apply();
    }

    public final void saveSelectedLanguage(Language language) {
        prefs.edit().putString(PREF_SELECTED_LANGUAGE_ID, language.getId()).apply();
    }

    /**
     * Makes two separate edits: the full user JSON, and under its own key the email that
     * getUserEmail reads.
     */
    public final void saveUser(User user) {
        prefs.edit().putString(PREF_USER, gson.toJson(user)).apply();
        prefs.edit().putString(PREF_USER_EMAIL, user.getEmail()).apply();
    }

    public final void saveUserToken(String token) {
        prefs.edit().putString(PREF_USER_TOKEN, token).apply();
    }

    /**
     * Drops the token and the user but leaves the email saved by saveUser and every other entry.
     */
    public final void clearUserSession() {
        prefs.edit().remove(PREF_USER_TOKEN).apply();
        prefs.edit().remove(PREF_USER).apply();
    }

    /**
     * A null folder is ignored, so this method cannot clear the stored folder.
     */
    public final void setFolderToShow(Card folderToShow) {

        if (folderToShow != null) {
            String folderToShowJson = gson.toJson(folderToShow);
            prefs.edit().putString(KEY_FOLDER_TO_SHOW, folderToShowJson).apply();
        }
    }

    public final void saveBackpackSizeSelected(BackpackSize selectedBackpackSize) {
        prefs.edit().putString(PREF_SELECTED_BACKPACK_SIZE, gson.toJson(selectedBackpackSize)).apply();
    }

    /**
     * Rewrites the list without any card that shares the given card's id; an absent id still
     * rewrites the same list.
     */
    public final void removeBook(Card card) {
        List<Card> books = new ArrayList<>();
        for (Card book : getBooks()) {
            if (!Objects.equals(book.getId(), card.getId())) {
                books.add(book);
            }
        }

        prefs.edit().putString(PREF_BOOKS_LIST, gson.toJson(books)).apply();
    }

    // Save a string in the preferences under the given key
    public final void saveStringPref(String key, String saveString) {

        // An empty key or value is skipped, so an empty string cannot replace a value stored
        // before.
        if (key == null || key.isEmpty() || saveString.isEmpty()) {
            return;
        }

        prefs.edit().putString(key, saveString).apply();
    }
}
