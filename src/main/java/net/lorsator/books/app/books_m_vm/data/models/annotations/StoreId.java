/*
 * Marker for store id strings; source retention means the compiler discards it.
 */
package net.lorsator.books.app.books_m_vm.data.models.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StoreId {}
