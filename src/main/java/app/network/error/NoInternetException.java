/*
 * IOException subclass whose message is always the fixed text about a missing connection.
 */
package app.network.error;

import java.io.IOException;

public final class NoInternetException extends IOException {
    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
