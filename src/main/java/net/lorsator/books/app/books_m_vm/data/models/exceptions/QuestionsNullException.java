/*
 * NullPointerException subtype whose fixed message covers an empty questions collection as well as
 * null.
 */
package net.lorsator.books.app.books_m_vm.data.models.exceptions;

public final class QuestionsNullException extends NullPointerException {
    public QuestionsNullException() {
        super("Questions cant be null or empty");
    }
}
