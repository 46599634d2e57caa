/*
 * Immutable registration data: display name, email and password, each stored as given with no
 * validation or trimming.
 */
package net.lorsator.books.app.books_m_vm.data.models.requests;

public final class RegisterRequest {
    private final String displayName;
    private final String email;
    /**
     * The password stays a plain String for the object's lifetime.
     */
    private final String password;

    public RegisterRequest(String displayName, String email, String password) {
        this.displayName = displayName;
        this.email = email;
        this.password = password;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPassword() {
        return this.password;
    }
}
