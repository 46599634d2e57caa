/*
 * Supplies a ViewModelStore by asking the given owner producer for its store afresh on every
 * invoke call.
 */
package net.lorsator.books.app.books_views.features.book.audioreader

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
