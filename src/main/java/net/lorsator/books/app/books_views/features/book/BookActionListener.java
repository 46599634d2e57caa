/*
 * Callbacks for a finished quiz with its correct-answer count, refresh, next book and close.
 */
package net.lorsator.books.app.books_views.features.book;

/**
 * Action callback.
 */
public interface BookActionListener {
    void onQuizFinished(int correctAnswersCount);

    void onRefresh();

    void onNextBook();

    void onClose();
}
