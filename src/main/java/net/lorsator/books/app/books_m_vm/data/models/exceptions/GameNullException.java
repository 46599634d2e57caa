/*
 * NullPointerException subtype with a fixed game message, so NullPointerException handlers catch
 * it too.
 */
package net.lorsator.books.app.books_m_vm.data.models.exceptions;

public final class GameNullException extends NullPointerException {
    public GameNullException() {
        super("Game/Card cant be null");
    }
}
