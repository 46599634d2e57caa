/*
 * Connects to Google Play Billing, loads the subscription's SkuDetails, launches the subscription
 * purchase flow and checks owned subscriptions, reporting outcomes through (Boolean, Int)
 * callbacks. Construction starts the connection, and once setup succeeds, querySkuDetails fills
 * skuDetailsList and subscriptionDetails, which purchase, getPurchase and isPurchaseActive read.
 * purchase stores the caller's callback in purchaseCallback and starts the flow. Play reports back
 * through purchasesUpdatedListener, which runs purchaseItem to re-query purchases and then answers
 * and clears that stored callback. purchaseItem waits for billingReady, queries subscriptions and
 * hands them to handlePurchaseHistoryResponse, which sets hasActivePurchase, acknowledges the
 * chosen purchase and, when syncing, caches it and links it through userRepository.
 */
package app.playstore.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.data.cache.BooksCache
import app.util.NetworkUtils
import app.util.StringUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Open, with open SKU and store-name getters, so a subclass can supply other values; purchase and
 * storeSkuDetails match SKUs through getTrialSku.
 */
open class PlaystorePurchasesRepository(
    private val context: Context,
    private val booksCache: BooksCache,
    private val userRepository: UserRepository,
    private val coroutineScope: CoroutineScope
) : BillingRepository {

    private val storeName = "playstore"
    private val trialSku: String = "lorsator_books_monthly_7_days_trial"
    private val subscriptionSkus: Array<String> = arrayOf(trialSku)
    /**
     * Set by storeSkuDetails when the trial SKU's details arrive; it stays null until then, so
     * getPurchase returns null.
     */
    private var subscriptionDetails: SkuDetails? = null
    /**
     * Ownership flag written only by handlePurchaseHistoryResponse; purchase returns early on it
     * and isPurchased returns it.
     */
    private var hasActivePurchase: Boolean = false
    private var purchaseFlowStarted: Boolean = false
    private var billingSetupStarted: Boolean = false
    /**
     * Callback of the purchase in progress; purchasesUpdatedListener invokes it once and clears
     * it, or a newer purchase call answers it with (false, 7) before replacing it.
     */
    private var purchaseCallback: ((Boolean, Int) -> Unit)? = null
    /**
     * Counts consecutive service disconnects and is reset to 0 when setup finishes.
     */
    private var retryCount = 0
    /**
     * True only after a setup with response code 0 (BillingResponseCode.OK); purchaseItem waits on
     * it.
     */
    private var billingReady: Boolean = false

    /**
     * Every SkuDetails received, appended on each successful query; used to find the trial SKU for
     * the flow and the period for trial checks.
     */
    private val skuDetailsList = ArrayList<SkuDetails>()

    private val purchasesUpdatedListener = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
            coroutineScope.launch {
                // Any code other than 0 (OK) is turned into an app code for the waiting caller,
                // e.g. 1 becomes 9 and an unlisted code becomes 7, and the callback is then
                // dropped so it fires only once.
                if (billingResult.responseCode != 0) {
                    purchaseCallback?.invoke(
                        false, when (billingResult.responseCode) {
                            7 -> {
                                8
                            }
                            1 -> {
                                9
                            }
                            5 -> {
                                10
                            }
                            else -> {
                                7
                            }
                        }
                    )
                    purchaseCallback = null
                    return@launch
                }

                // On success the purchases are re-read without syncing, so
                // handlePurchaseHistoryResponse answers (false, 1) for an active purchase and
                // (false, 2) otherwise; success is judged from the code, so code 1 reaches the
                // caller as (true, 1).
                purchaseItem(0, false) { value, result ->
                    purchaseCallback?.invoke(result == 1, result)
                    purchaseCallback = null
                }

            }
        }
    }

    /**
     * Declared after the listener and before init, since property initializers and init blocks run
     * in declaration order and connectBillingClient needs this client built.
     */
    private val billingClient: BillingClient = BillingClient
        .newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    init {
        connectBillingClient()
    }

    override suspend fun purchase(activity: Activity, callback: (success: Boolean, code: Int) -> Unit) {

        if (hasActivePurchase) {
            callback(true, 7)
            return
        }

        // A caller still waiting from an earlier call is answered with failure before its callback
        // is overwritten.
        purchaseCallback?.invoke(false, 7)
        purchaseCallback = callback

        var selectedDetails: SkuDetails? = null

        // Only the trial SKU is offered; if its details have not loaded yet, selectedDetails stays
        // null, no flow launches and the callback waits for a later purchase update or purchase
        // call.
        for (sku in skuDetailsList) {
            when (sku.sku) {
                getTrialSku() -> selectedDetails = sku
            }
        }

        purchaseFlowStarted = true

        selectedDetails?.let {

            val flowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(it)
                .build()

            // The purchase outcome reaches the caller through purchasesUpdatedListener rather than
            // through this response code.
            billingClient.launchBillingFlow(activity, flowParams).responseCode
        }

    }

    private fun connectBillingClient() {
        // Prevents overlapping connection attempts; both listener callbacks clear the flag again.
        if (billingSetupStarted) return
        billingSetupStarted = true

        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("onBillingSetupFinished")
                retryCount = 0
                billingSetupStarted = false
                if (billingResult.responseCode == 0) {
                    billingReady = true
                    // Product details are requested only after a successful setup; the empty
                    // callback means nothing waits on them.
                    querySkuDetails {
                    }
                } else {
                    billingReady = false
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.d("onBillingServiceDisconnected")
                // Consecutive disconnects trigger up to four reconnects, each 600 ms later on the
                // main looper; the fifth disconnect in a row stops retrying, and a finished setup
                // resets the count.
                retryCount++
                billingSetupStarted = false
                if (retryCount < 5) {
                    billingReady = false
                    Handler(Looper.getMainLooper())
                        .postDelayed({ connectBillingClient() }, 600)
                }
            }

        })

    }

    private fun querySkuDetails(callback: () -> Unit) {
        val subscriptionParams = SkuDetailsParams.newBuilder()
            .setType(
                "subs"
            )
            .setSkusList(
                getSubscriptionSkus().toList()
            ).build()

        billingClient.querySkuDetailsAsync(subscriptionParams, object :
            SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResponse: BillingResult, products: MutableList<SkuDetails>?) {

                Timber.d("products $products")

                // A failed response or a null list is retried every 600 ms with the same callback
                // until a response with code 0 and a list arrives.
                if (billingResponse.responseCode == 0 && products != null) {
                    storeSkuDetails(products, callback)
                } else {
                        Handler(Looper.getMainLooper())
                            .postDelayed({
                                querySkuDetails(callback)
                            }, 600)
                }
            }

        })
    }

    /**
     * Records the trial SKU's details separately and appends every product to skuDetailsList, then
     * signals completion.
     */
    private fun storeSkuDetails(products: List<SkuDetails>, callback: () -> Unit) {

        products.forEach {
            when (it.sku) {

                getTrialSku() -> {
                    subscriptionDetails = it
                }
            }

            skuDetailsList.add(it)
        }

        callback()

    }

    /**
     * Describes the offered subscription from its loaded details, with no token and a validity
     * taken from the free-trial period when one is set.
     */
    override fun getPurchase(): LorsatorPurchase? {
        subscriptionDetails?.let {
            return LorsatorPurchase(
                it.sku,
                null,
                it.price,
                it.freeTrialPeriod?.let { value -> StringUtils.toValidUntil(value) },
                getStoreName()
            )
        }
        return null
    }

    override fun isPurchased(): Boolean {
        return this.hasActivePurchase
    }

    /**
     * While billing is not ready, retries through retrySyncPurchases: from attempt 0 it checks
     * again at attempts 1 to 4, 500 ms apart, and at attempt 4 (4 + 1 is not below 5) answers
     * (false, 0), about 2 s after the first call.
     */
    override suspend fun purchaseItem(attempt: Int, shouldSync: Boolean, callback: (status: Boolean, code: Int) -> Unit) {

        Timber.d("syncPurchases attempt: $attempt")

        if (!this.billingReady) {
            if ((attempt + 1) < 5) {
                retrySyncPurchases(attempt + 1, shouldSync, callback)
                return
            }

            callback(false, 0)

            return
        }

        // Only the returned purchase list is passed on to decide the outcome.
        billingClient.queryPurchasesAsync(
            "subs"
        ) { billingResult, purchases ->
            handlePurchaseHistoryResponse(
                purchases,
                shouldSync,
                callback
            )
        }
    }

    private suspend fun retrySyncPurchases(
        attempt: Int,
        shouldSync: Boolean,
        callback: (status: Boolean, code: Int) -> Unit
    ) {

        delay(500L)

        if (attempt > 5) {
            callback(false, 3)
            return
        }

        purchaseItem(attempt, shouldSync, callback)
    }

    /**
     * Extra milliseconds during which a trial that has just ended still counts as running, outside
     * test mode.
     */
    private val trialGraceMillis: Long = 5000


    /**
     * Trial end is purchase time plus the SKU's period; e.g. a purchase at time T with period P7D
     * ends at T + 7 days and, outside test mode, still counts until 5 s after that, since now
     * minus 5000 ms must fall before the end.
     */
    fun isWithinTrial(skuDetails: SkuDetails, purchaseTimeMillis: Long): Boolean {
        val purchaseDate = Date(purchaseTimeMillis)
        val trialEndDate = addSubscriptionPeriod(purchaseDate, skuDetails.subscriptionPeriod)

        return if (NetworkUtils.isTestMode(context)) {
            Date().time < trialEndDate.time
        } else {
            (Date().time - trialGraceMillis) < trialEndDate.time
        }
    }

    private fun addSubscriptionPeriod(date: Date, period: String): Date {
        val calendar = Calendar.getInstance()
        // In test mode every period is replaced by 5 minutes.
        if (NetworkUtils.isTestMode(context)) {
            calendar.time = date
            calendar.add(Calendar.MINUTE, 5)
            return calendar.time
        }

        calendar.time = date
        // ISO 8601 period strings as SkuDetails reports them; an unlisted period adds nothing, so
        // the end date equals the purchase date.
        when (period) {
            "P1W" -> calendar.add(Calendar.WEEK_OF_YEAR, 1)
            "P1M" -> calendar.add(Calendar.MONTH, 1)
            "P3M" -> calendar.add(Calendar.MONTH, 3)
            "P6M" -> calendar.add(Calendar.MONTH, 6)
            "P1Y" -> calendar.add(Calendar.YEAR, 1)
            "P3D" -> calendar.add(Calendar.DAY_OF_YEAR, 3)
            "P7D" -> calendar.add(Calendar.DAY_OF_YEAR, 7)
        }
        return calendar.time
    }

    private fun handlePurchaseHistoryResponse(
        purchases: List<Purchase>?,
        shouldSync: Boolean,
        callback: (status: Boolean, code: Int) -> Unit
    ) {
        var lastActivePurchase: Purchase? = null

        Timber.d("handlePurchaseHistoryResponse")

        if (!purchases.isNullOrEmpty()) {
            Timber.d(purchases.toString())
            // The first purchase that is active and in state 1 (Purchase.PurchaseState.PURCHASED)
            // is chosen and acknowledged, and the acknowledgement result is ignored.
            lastActivePurchase = purchases.firstOrNull { purchase ->
                isPurchaseActive(purchase) && purchase.purchaseState == 1
            }?.also { purchase ->
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { }
                Timber.d("active purchase \n%s", purchases.toString())
                hasActivePurchase = true
            }
        }

        if (lastActivePurchase != null && lastActivePurchase.purchaseState == 1) {
            hasActivePurchase = true

            // Syncing saves the purchase to the cache and links it to the user; HTTP 200 maps to
            // (true, 1), 409 to (false, 5) and any other status to (false, 6). Without sync the
            // caller gets (false, 1).
            if (shouldSync) {

                coroutineScope.launch {
                    val purchase = LorsatorPurchase(
                        lastActivePurchase.skus.firstOrNull(),
                        lastActivePurchase.purchaseToken,
                        null, "7",
                        this@PlaystorePurchasesRepository.getStoreName()
                    )

                    booksCache.saveLastActiveLorsatorPurchase(purchase)

                    val success = userRepository.linkPurchase(purchase)

                    val code = if (success.code == 200) {
                        1
                    } else if (success.code == 409) {
                        5
                    } else {
                        6
                    }

                    callback(success.code == 200, code)
                }
            } else
                callback(false, 1)
        } else {
            // No active purchase: when syncing, any cached previous purchase is cleared and sent
            // to linkPurchase once more, with the result unused, and every branch answers (false,
            // 2).
            hasActivePurchase = false

            if (shouldSync) {
                val previousActivePurchase = booksCache.getLastActiveLorsatorPurchase()
                booksCache.clearLastActiveLorsatorPurchase()
                if (previousActivePurchase != null) {
                    coroutineScope.launch {
                        userRepository.linkPurchase(previousActivePurchase)
                        callback(false, 2)
                    }
                } else
                    callback(false, 2)

            } else
                callback(false, 2)
        }
    }

    private fun isPurchaseActive(purchase: Purchase): Boolean {
        // Auto-renewing purchases count as active; others count only inside their trial window and
        // only when details for their SKU have been loaded.
        if (purchase.isAutoRenewing) return true

        // Find the SKU details for this purchase
        val matchingSku = skuDetailsList.firstOrNull { it.sku == purchase.skus.firstOrNull() } ?: return false

        return isWithinTrial(matchingSku, purchase.purchaseTime)
    }

    open fun getTrialSku(): String {
        return trialSku
    }

    open fun getStoreName(): String {
        return storeName
    }

    /**
     * Supplies the SKU list that querySkuDetails requests.
     */
    open fun getSubscriptionSkus(): Array<String> {
        return subscriptionSkus
    }
}
