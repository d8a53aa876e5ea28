/*
 * Wraps the Play Billing Library's BillingClient in a singleton that connects on demand, queries
 * product details, purchases and purchase history, starts purchase flows, and acknowledges or
 * consumes bought items. init must run before billingClient is first used, because the lazy
 * builder reads appContext. Each public suspend method starts with ensureConnected, which lets
 * only one connection attempt run at a time. Any query that gets a non-OK code clears
 * isServiceConnected, so the next call reconnects. Flow results reach the listener built into
 * billingClient, which passes them to the single callback stored by launchBillingFlow and then
 * clears it.
 */
package com.cydalin.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.cydalin.logger.KLog
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object BillingClientApi : IBilling {

    private const val TAG = "BillingManager"

    /**
     * Set only by init; reading billingClient before init throws
     * UninitializedPropertyAccessException, as with any unset lateinit property.
     */
    private lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context
    }

    /**
     * Becomes true only after an OK setup. A disconnect clears it, and so does any query with a
     * non-OK code, which makes the next ensureConnected reconnect.
     */
    internal var isServiceConnected = false

    private val connectionMutex = Mutex()

    /**
     * Maps each product id to the details returned for that id, one map per product type. Entries
     * are overwritten but never removed.
     */
    private var querySubsProductDetailsCache = HashMap<String, List<ProductDetails>>(8)
    private var queryInappProductDetailsCache = HashMap<String, List<ProductDetails>>(4)

    /**
     * Holds the code from the latest setup or disconnect. It stays SERVICE_DISCONNECTED until the
     * first connection attempt finishes.
     */
    override var billingCode = BillingResponseCode.SERVICE_DISCONNECTED
        internal set

    /**
     * Holds the product and callback of the latest launchBillingFlow. A new launch overwrites
     * both, so only the latest caller hears the outcome.
     */
    private var launchProductId: String? = null
    private var launchBillingCall: ((Purchase?, result: Int, resultName: String) -> Unit)? = null

    /**
     * Built on first access. Its listener receives the results of flows started by
     * launchBillingFlow and sends OK results to the success path and all other codes to the
     * failure path.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(appContext)
            .setListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    handlePaySuccessResult(purchases)
                } else {
                    handlePayFailedResult(billingResult)
                }
            }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build()
            )
            .build()
    }

    /**
     * Returns null only when no connection can be made. Otherwise it returns subscription details
     * followed by in-app details, and a part is empty if its id list is null or empty or its query
     * failed. For example, subsIds ["a"] with "a" cached and inappIds null returns just the cached
     * entries for "a".
     */
    override suspend fun querySkuList(
        subsIds: List<String>?,
        inappIds: List<String>?
    ): List<ProductDetails>? {
        if (!ensureConnected()) return null

        val subsList = queryProductsWithCacheOrNetwork(subsIds, BillingClient.ProductType.SUBS)
        val inappList = queryProductsWithCacheOrNetwork(inappIds, BillingClient.ProductType.INAPP)

        return (subsList ?: emptyList()) + (inappList ?: emptyList())
    }

    /**
     * Queries both product types and returns all of them, or only PURCHASED ones when isPurchased
     * is true. Every fetched purchase also goes through handlePaySuccessResult, so bought items
     * are acknowledged or consumed and a pending launch callback may fire. A type whose query
     * fails is skipped silently.
     */
    override suspend fun queryPurchasedPurchases(isPurchased: Boolean): List<Purchase>? {
        if (!ensureConnected()) return null

        val purchases = mutableListOf<Purchase>()
        queryPurchaseList(BillingClient.ProductType.SUBS)?.let { purchases.addAll(it) }
        queryPurchaseList(BillingClient.ProductType.INAPP)?.let { purchases.addAll(it) }

        val result =
            if (isPurchased) purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED } else purchases
        KLog.d(TAG, "queryPurchasedPurchases purchases $purchases")
        handlePaySuccessResult(purchases)
        result.isEmpty()
        return result
    }

    /**
     * A type whose query fails adds nothing and marks the connection lost, so the result can be an
     * empty list rather than null.
     */
    override suspend fun queryPurchasesHistory(): List<PurchaseHistoryRecord>? {
        if (!ensureConnected()) return null
        val historyList = mutableListOf<PurchaseHistoryRecord>()

        queryPurchasesHistory(BillingClient.ProductType.SUBS)?.let { historyList.addAll(it) }
        queryPurchasesHistory(BillingClient.ProductType.INAPP)?.let { historyList.addAll(it) }

        KLog.d(TAG, "queryPurchasesHistory purchasesHistory $historyList")
        return historyList
    }

    /**
     * Returns without calling either callback when activity, product or offerToken is null. If
     * connecting fails, callResult gets SERVICE_DISCONNECTED. callLaunch runs as soon as the flow
     * is requested, before the user finishes it.
     */
    override suspend fun launchBillingFlow(
        activity: Activity?,
        product: ProductDetails?,
        offerToken: String?,
        userId: String?,
        accountId: String?,
        profileId: String?,
        callLaunch: (() -> Unit)?,
        callResult: ((Purchase?, result: Int, resultName: String) -> Unit)?
    ) {
        if (activity == null || product == null || offerToken == null) return
        KLog.d(
            TAG,
            " launchBillingFlow ${product.productId} $offerToken $userId $accountId $profileId"
        )
        if (!ensureConnected()) {
            callResult?.invoke(
                null,
                BillingResponseCode.SERVICE_DISCONNECTED,
                toCodeName(BillingResponseCode.SERVICE_DISCONNECTED)
            )
            return
        }

        // The callback is stored before the flow starts, so it is already in place when the
        // listener reports the result.
        val params = buildBillingFlowParams(product, offerToken, userId, accountId, profileId)
        launchProductId = product.productId
        launchBillingCall = callResult

        billingClient.launchBillingFlow(activity, params)
        callLaunch?.invoke()
    }


    private fun buildBillingFlowParams(
        product: ProductDetails,
        offerToken: String,
        userId: String? = null,
        accountId: String? = null,
        profileId: String? = null,
    ): BillingFlowParams {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product)
                .setOfferToken(offerToken)
                .build()
        )

        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .apply {
                // Joins userId and accountId with a colon, and a null userId becomes empty. For
                // example, "u1" and "7" give "u1:7".
                setObfuscatedAccountId("${userId ?: ""}:$accountId")
                // The profile id is set only when one is given.
                profileId?.let { setObfuscatedProfileId(it) }
            }
            .build()
    }


    /**
     * Acknowledges or consumes each PURCHASED item and skips items in other states, such as
     * pending. The stored callback fires for the first purchased item whose products include
     * launchProductId. It is then cleared, so later items cannot fire it again.
     */
    private fun handlePaySuccessResult(purchases: List<Purchase>?) {
        if (purchases.isNullOrEmpty()) return
        val purchased = arrayListOf<Purchase>()
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                handlePurchased(purchase)
                purchased.add(purchase)
                // With no launch pending, the item is still processed but no one is told.
                if (launchProductId == null || launchBillingCall == null) continue
                if (purchase.products.contains(launchProductId)) {
                    KLog.d("billingClient", " onBillingSetupFinished ")
                    launchBillingCall?.invoke(
                        purchase,
                        BillingResponseCode.OK,
                        toCodeName(BillingResponseCode.OK)
                    )
                    launchBillingCall = null
                }
            }
        }
    }

    /**
     * Passes any non-OK flow result, including a user cancel, to the pending callback with its
     * code name, then clears the callback. If nothing is pending, the result is dropped.
     */
    private fun handlePayFailedResult(billingResult: BillingResult) {
        if (launchProductId == null || launchBillingCall == null) return
        launchBillingCall?.invoke(null, billingResult.responseCode, toCodeName(billingResult.responseCode))
        launchBillingCall = null
    }

    /**
     * Auto-renewing items are acknowledged unless already acknowledged. All other items are
     * consumed so they can be bought again. Acknowledge outcomes are only logged, and consume
     * outcomes are ignored.
     */
    private fun handlePurchased(purchase: Purchase) {
        if (purchase.isAutoRenewing) {
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) { result ->
                    if (result.responseCode == BillingResponseCode.OK) {
                        KLog.d(TAG, "Ack success")
                    } else {
                        KLog.e(TAG, "Ack failed: ${result.responseCode}")
                    }
                }
            }
        } else {
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken).build()
            billingClient.consumeAsync(params) { _, _ -> }
        }
    }


    /**
     * Holding the mutex makes concurrent callers wait for one attempt instead of each starting its
     * own. Once connected, later calls return at once.
     */
    private suspend fun ensureConnected(): Boolean {
        connectionMutex.withLock {
            if (!isServiceConnected) {
                KLog.e(TAG, "ensureConnected connectToBilling ... ")
                isServiceConnected = connectToBilling()
            }
            return isServiceConnected
        }
    }

    /**
     * Suspends until setup finishes or the service disconnects, and resumes with true only on an
     * OK setup. The isActive checks stop a second resume when a disconnect follows setup.
     * Cancelling the waiting coroutine ends the connection.
     */
    private suspend fun connectToBilling(): Boolean = suspendCancellableCoroutine { cont ->
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val connected = billingResult.responseCode == BillingResponseCode.OK
                isServiceConnected = connected
                KLog.d(TAG, "onBillingSetupFinished connected $connected")
                billingCode = billingResult.responseCode
                if (cont.isActive) cont.resume(connected)
            }

            override fun onBillingServiceDisconnected() {
                KLog.d(TAG, "onBillingServiceDisconnected disconnected")
                billingCode = BillingResponseCode.SERVICE_DISCONNECTED
                isServiceConnected = false
                if (cont.isActive) cont.resume(false)
            }
        })

        cont.invokeOnCancellation {
            billingClient.endConnection()
        }
    }


    private suspend fun queryPurchaseList(productType: String): List<Purchase>? {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        val result = billingClient.queryPurchasesAsync(params)
        return if (result.billingResult.responseCode == BillingResponseCode.OK) {
            result.purchasesList
        } else {
            // 收到错误码，标记连接失效等待重连
            isServiceConnected = false
            null
        }
    }

    /**
     * Handles errors the same way as queryPurchaseList: a non-OK code gives null and forces a
     * reconnect.
     */
    private suspend fun queryPurchasesHistory(productType: String): List<PurchaseHistoryRecord>? {
        val params = QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build()
        val result = billingClient.queryPurchaseHistory(params)
        return if (result.billingResult.responseCode == BillingResponseCode.OK) {
            result.purchaseHistoryRecordList
        } else {
            isServiceConnected = false
            null
        }
    }


    /**
     * Returns cached details only when every requested id is cached. One missing id sends the
     * whole list to the network; for example, ["a","b"] with only "a" cached queries both.
     */
    private suspend fun queryProductsWithCacheOrNetwork(
        productIds: List<String>?,
        productType: String
    ): List<ProductDetails>? {
        val start = System.currentTimeMillis()
        if (productIds.isNullOrEmpty()) return null

        // 优先从缓存返回
        getFromCache(productIds, productType)?.let { return it }

        // 仅在已连接时查询网络
        if (!isServiceConnected) return null

        // The query runs on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(buildQueryParams(productIds, productType))
        }
        KLog.d(
            TAG,
            "queryProducts $productType time: ${(System.currentTimeMillis() - start)}"
        )

        if (result.billingResult.responseCode == BillingResponseCode.OK) {
            val list = result.productDetailsList ?: emptyList()
            // Every requested id gets an entry, and ids missing from the response are stored as
            // empty lists. From then on they count as cached and are not queried again.
            updateCache(productIds, productType, list)
            return list
        } else {
            isServiceConnected = false
        }
        return null
    }

    /**
     * Builds one Product entry of the given type for each id.
     */
    internal fun buildQueryParams(
        productIds: List<String>,
        productType: String
    ): QueryProductDetailsParams {
        return QueryProductDetailsParams.newBuilder().apply {
            if (productIds.isEmpty()) {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductType(productType).build()
            } else {
                setProductList(
                    productIds.map { id ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(id)
                            .setProductType(productType)
                            .build()
                    }
                )
            }
        }.build()
    }

    private fun getFromCache(
        productIds: List<String>,
        productType: String
    ): List<ProductDetails>? {
        val cache =
            if (productType == BillingClient.ProductType.SUBS) querySubsProductDetailsCache else queryInappProductDetailsCache
        // mapNotNull drops ids with no entry, so a size mismatch means some id is missing. An id
        // cached as an empty list still counts as present, and a repeated id returns its details
        // twice.
        val lists = productIds.mapNotNull { cache[it] }
        return if (lists.size == productIds.size) {
            lists.flatten()
        } else {
            // 有缺失需要联网补齐
            null
        }
    }

    private fun updateCache(
        productIds: List<String>,
        productType: String,
        detailsList: List<ProductDetails>
    ) {
        val cache =
            if (productType == BillingClient.ProductType.SUBS) querySubsProductDetailsCache else queryInappProductDetailsCache
        // Each id's entry is replaced by the details whose productId matches it.
        productIds.forEach { id ->
            cache[id] = detailsList.filter { it.productId == id }
        }
    }

    /**
     * Looks through the public static fields of BillingResponseCode for the constant equal to
     * code, so OK maps to "OK". A code with no matching constant gives "UNKNOWN_ERROR".
     */
    private fun toCodeName(code: Int): String {
        return BillingClient.BillingResponseCode::class.java.fields.firstOrNull { it.getInt(null) == code }?.name
            ?: "UNKNOWN_ERROR"
    }
}
