/*
 * Resolves a ViewModelStore lazily: each invoke calls the owner producer, casts its result to
 * ViewModelStoreOwner and returns that owner's store. RegisterFragment pairs it with
 * FragmentOwnerProvider so the store is the fragment's own.
 */
package net.lorsator.books.app.books_views.features.onboarding.register;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

	final Function0 ownerProducer;

	public ViewModelStoreProvider(Function0 ownerProducer) {
		super(0);
		this.ownerProducer = ownerProducer;
	}

	@Override
	public final ViewModelStore invoke() {
		// A producer returning something that is not a ViewModelStoreOwner fails the cast, and a
		// null store fails the check below.
		ViewModelStore store = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
		Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
		return store;
	}
}
