/*
 * An immutable email and password pair, set once in the constructor and read back through getters;
 * neither value is checked.
 */
package net.lorsator.books.app.books_m_vm.data.models.requests;

public final class LoginRequest {
    private final String email;
    private final String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPassword() {
        return this.password;
    }
}
