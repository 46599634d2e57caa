package net.lorsator.books.app.books_views.features.backpack;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import j.e0.b.a;
import j.e0.c.h_2;
import j.e0.c.i_2;

/**
 * Supplies the view model store of the owner returned by the owner producer.
 */
public final class ViewModelStoreProvider extends i_2<ViewModelStore> implements a<ViewModelStore> {
    final a ownerProducer;

    public ViewModelStoreProvider(a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStore b() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.b()).s();
        h_2.b(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
