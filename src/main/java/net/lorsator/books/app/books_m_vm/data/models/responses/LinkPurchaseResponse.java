/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

public final class LinkPurchaseResponse {

}
