/*
 * Holds two public string constants, each a lowercase store identifier.
 */
package net.lorsator.books.app.books_m_vm.data.models.annotations;

public final class StoreIdKt {
    public static final String Orange = "orange";
    public static final String Playstore = "playstore";
}
