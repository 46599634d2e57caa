/*
 * Function object that calls the producer for an owner on each call and returns that owner's view
 * model store.
 */
package net.lorsator.books.app.books_views.features.parent

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The producer must return a ViewModelStoreOwner, or this cast throws.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
