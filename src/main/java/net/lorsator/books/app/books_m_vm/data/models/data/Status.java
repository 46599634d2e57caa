/*
 * Three states of a loading operation: success, error, or still loading.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
