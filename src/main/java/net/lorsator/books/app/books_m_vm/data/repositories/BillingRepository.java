package net.lorsator.books.app.books_m_vm.data.repositories;

import android.app.Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase;

/**
 * Repository for in-app purchases
 */
public interface BillingRepository {

    /**
     * @return the currently stored purchase
     */
    LorsatorPurchase getPurchase();

    Object purchase(Activity activity, Function2<? super Boolean,? super Integer,Unit> onResult, Continuation<? super Unit> _completion);

    Object purchaseItem(int item, boolean forceRefresh, Function2<? super Boolean,? super Integer,Unit> onResult, Continuation<? super Unit> _completion);

    boolean isPurchased();



}
