/*
 * Purchase operations that report results through callbacks with a success flag and an integer
 * code instead of return values.
 */
package net.lorsator.books.app.books_m_vm.data.repositories

import android.app.Activity
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase

/**
 * Repository for in-app purchases
 */
interface BillingRepository {

    /**
     * @return the currently stored purchase
     */
    fun getPurchase(): LorsatorPurchase?

    suspend fun purchase(activity: Activity, onResult: (Boolean, Int) -> Unit)

    /**
     * PurchaseViewModel calls this after a successful store purchase by a logged-in user.
     */
    suspend fun purchaseItem(item: Int, forceRefresh: Boolean, onResult: (Boolean, Int) -> Unit)

    fun isPurchased(): Boolean
}
