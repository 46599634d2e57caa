/*
 * Immutable wrapper around one email address, used to ask whether that user exists.
 */
package net.lorsator.books.app.books_m_vm.data.models.requests;

public final class UserExistsRequest {
    private final String email;

    public UserExistsRequest(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return this.email;
    }
}
