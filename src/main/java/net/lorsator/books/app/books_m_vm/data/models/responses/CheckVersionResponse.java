/*
 * Immutable pair of version flags, up to date and force update; nothing in the class ties one flag
 * to the other.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public final class CheckVersionResponse {
    private final boolean upToDate;
    private final boolean forceUpdate;

    public CheckVersionResponse(boolean upToDate, boolean forceUpdate) {
        this.upToDate = upToDate;
        this.forceUpdate = forceUpdate;
    }

    public final boolean getForceUpdate() {
        return this.forceUpdate;
    }

    public final boolean getUpToDate() {
        return this.upToDate;
    }
}
