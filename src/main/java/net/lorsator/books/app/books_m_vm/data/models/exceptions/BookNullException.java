/*
 * NullPointerException subtype with a fixed message, so NullPointerException handlers also catch
 * it.
 */
package net.lorsator.books.app.books_m_vm.data.models.exceptions;

public final class BookNullException extends NullPointerException {
    public BookNullException() {
        super("Book/Card cant be null");
    }
}
