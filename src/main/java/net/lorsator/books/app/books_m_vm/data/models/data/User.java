/*
 * Immutable user record whose premium checks compare the stored expiration, read as epoch
 * milliseconds by new Date(long), against the current clock on each call. The account-hold and
 * paused checks both build on isPremiumExpired and add a condition on the subscription, and name()
 * URL-decodes the stored name as UTF-8.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

import java.net.URLDecoder;
import java.util.Date;
import java.util.Objects;

public final class User {
    private final int id;
    private final String email;
    private final String name;
    private final Long expirationDate;
    private final Subscription subscription;

    public User (int id, String email, String name, Long expirationDate, Subscription subscription) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.expirationDate = expirationDate;
        this.subscription = subscription;
    }

    public final String getEmail() { return this.email; }
    public final int getId() { return this.id; }

    public final boolean isOnAccountHold () {
        return isPremiumExpired() &&
                this.subscription != null &&
                Objects.equals(this.subscription.getPaymentStateId(), "0");
    }

    /**
     * A null expiration counts as not active; an expiration equal to the current millisecond is
     * neither active nor expired, since both checks use a strict comparison.
     */
    public final boolean isPremiumActive () {
        if (expirationDate != null) {
            Date today = new Date();
            Date expirationDate = new Date(this.expirationDate);
            return expirationDate.compareTo(today) > 0;
        } else {
            return false;
        }
    }

    public final boolean isPremiumExpired () {
        return (
            expirationDate != null &&
            (new Date()).compareTo(new Date(expirationDate)) > 0
        );
    }

    public final boolean isSubscriptionPaused () {
        return isPremiumExpired() && this.subscription != null && Objects.equals(this.subscription.isRenewing(), true);
    }

    /**
     * An empty name is returned untouched; a decoding failure prints the stack trace and falls
     * back to the raw stored value.
     */
    public final String name () {
        if(!(name.length() > 0)) {
            return name;
        } else {
            try {
                return URLDecoder.decode(this.name, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return name;
            }
        }
    }
}
