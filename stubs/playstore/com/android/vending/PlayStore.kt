/*
 * Stand-in for the Play Store, which this device (Robolectric) does not have: its billing service
 * (com.android.vending.billing.InAppBillingService) as the real Play Billing 4.0.0 binds it. It knows the app's
 * subscription SKU, its price and free trial, and answers unpaid: it holds no purchases, and a purchase flow ends
 * as not bought (the buy intent answers USER_CANCELED, which the library hands to the app's PurchasesUpdatedListener).
 * Only a test's own call changes that: pay() makes a purchase paid, answer sets another answer of the store's.
 */
package com.android.vending

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import com.google.android.gms.internal.play_billing.zzd
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

object PlayStore {
    const val SKU = "lorsator_books_monthly_7_days_trial"
    private const val OK = 0
    private const val USER_CANCELED = 1

    /** The purchases the store holds, SKU to purchase token (only the app's SKU renews). */
    private val purchases = mutableListOf<Pair<String, String>>()

    /** The store's answer to a purchase flow (a BillingResponseCode). */
    var answer = USER_CANCELED

    /** The store on the device, empty and unpaid; the test runner installs it before each run. */
    fun install(app: Application) {
        purchases.clear()
        answer = USER_CANCELED
        val component = ComponentName("com.android.vending", "InAppBillingService")
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
        val binder = Binder()
        val service = Proxy.newProxyInstance(zzd::class.java.classLoader, arrayOf(zzd::class.java)) { _, method, _ ->
            when {
                method.name == "zzf" || method.name == "zzg" -> buyIntent(app) // getBuyIntent, getBuyIntentExtraParams
                method.returnType == Int::class.javaPrimitiveType -> OK
                method.returnType == Bundle::class.java -> Bundle().apply {
                    putStringArrayList("DETAILS_LIST", arrayListOf("""{"productId":"$SKU","type":"subs","price":"3,49 €","freeTrialPeriod":"P7D","subscriptionPeriod":"P1M"}"""))
                    putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(purchases.map { it.first }))
                    putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(purchases.map { (sku, token) ->
                        """{"productId":"$sku","purchaseToken":"$token","purchaseTime":${System.currentTimeMillis()},"autoRenewing":${sku == SKU}}"""
                    }))
                    putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(purchases.map { "" }))
                }
                else -> binder
            }
        }
        binder.attachInterface(service as IInterface, "com.android.vending.billing.IInAppBillingService")
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
    }

    /** A test's own call: a purchase paid for; the store holds it and answers the purchase flow OK. */
    fun pay(token: String, sku: String = SKU) {
        purchases += sku to token
        answer = OK
    }

    /** The answer to a purchase flow. An OK opens the store's purchase screen, which closes at once with that OK,
     * sent to the library as the broadcast its ProxyBillingActivity sends. */
    private fun buyIntent(app: Application) = Bundle().apply {
        putInt("RESPONSE_CODE", answer)
        if (answer == OK) Handler(Looper.getMainLooper()).post {
            app.sendBroadcast(Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", OK))
        }
    }
}
