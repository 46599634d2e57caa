/*
 * A Function0 that, each time it is invoked, asks the wrapped producer for an owner and returns
 * that owner's ViewModelStore. The producer's result must be a ViewModelStoreOwner, or the cast
 * fails.
 */
package net.lorsator.books.app.books_views.features.book.quiz;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public ViewModelStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    final Function0 ownerProducer;

    @Override
    public final ViewModelStore invoke() {
        return ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
    }
}
