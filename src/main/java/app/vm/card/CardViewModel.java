/*
 * Holds per-screen card state in a ViewModel. The current card, its index and an audio-reader flag
 * are plain fields that callers set and read. loadCard and isBookQuizDisabled read straight from
 * the injected books cache. loadCard does not store its result in card, so callers must pass it to
 * setCard to keep it.
 */
package app.vm.card;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.data.cache.BooksCache;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public final class CardViewModel extends ViewModel {
    private final BooksCache booksCache;
    private boolean audioReader;
    private Card card;
    private int index;

    public CardViewModel(BooksCache booksCache) {
        Intrinsics.checkNotNullParameter(booksCache, "booksCache");
        this.booksCache = booksCache;
    }

    public final Card getCard() {
        return this.card;
    }

    public final Card loadCard() {
        return this.booksCache.getFolderToShow();
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isAudioReader() {
        return this.audioReader;
    }

    public final boolean isBookQuizDisabled() {
        return this.booksCache.isDisableBookQuiz();
    }

    public final void setAudioReader(boolean audioReader) {
        this.audioReader = audioReader;
    }

    public final void setCard(Card card) {
        this.card = card;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
