/*
 * NullPointerException subtype with a fixed folder message, so NullPointerException handlers catch
 * it too.
 */
package net.lorsator.books.app.books_m_vm.data.models.exceptions;

public final class FolderNullException extends NullPointerException {
    public FolderNullException() {
        super("Folder/Card cant be null");
    }
}
