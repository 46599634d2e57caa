/*
 * Integer codes for a book's download state: downloaded, downloading, or not downloaded.
 */
package net.lorsator.books.app.books_m_vm.data.models.annotations;

public final class BackPackStateKt {
    public static final int DOWNLOADED = 1;
    public static final int DOWNLOADING = 0;
    public static final int NOT_DOWNLOADED = -1;
}
