package net.lorsator.books.app.books_views.features.subscribe;

import androidx.lifecycle.b0;
import androidx.lifecycle.c0;

import j.e0.c.h_2;
import j.e0.c.i_2;

public final class ViewModelStoreProvider extends i_2<b0> implements j.e0.b.a<b0> {
    final j.e0.b.a ownerProducer;

    public ViewModelStoreProvider(j.e0.b.a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final b0 b() {
        b0 viewModelStore = ((c0) ownerProducer.b()).s();
        h_2.b(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
