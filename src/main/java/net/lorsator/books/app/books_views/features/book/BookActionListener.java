package net.lorsator.books.app.books_views.features.book;

/**
 * Action callback.
 */
public interface BookActionListener {
    void onPositionSelected(int seconds);

    void onRefresh();

    void onBackClicked();

    void onClose();
}
