/*
 * Mutable holder of a license list: the constructor and the setter store the given list by
 * reference, and nothing stops it being null.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.License;

public final class LicensesResponse {
    private List<License> licenses;

    public LicensesResponse(List<License> licenses) {
    this.licenses = licenses;
}

    public final List<License> getLicenses() {
        return this.licenses;
    }

    public final void setLicenses(List<License> licenses) {
        this.licenses = licenses;
    }
}
