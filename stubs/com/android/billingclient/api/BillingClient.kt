// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing). The store
// is a service that is not rebuilt here: this client never connects, so setup reports the billing
// service unavailable and every query answers "disconnected" with no purchases or products.
package com.android.billingclient.api

import android.content.Context

class BillingClient private constructor(@JvmField val context: Context) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        fun build() = BillingClient(context)
    }

    fun isReady() = false

    /** The queries asked of this client, in order (none reaches a store). */
    val historyQueries = mutableListOf<QueryPurchaseHistoryParams>()
    val productQueries = mutableListOf<QueryProductDetailsParams>()

    fun startConnection(listener: BillingClientStateListener) =
        listener.onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable"))

    fun endConnection() {}

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        historyQueries.add(params)
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null)
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        productQueries.add(params)
        listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), emptyList())
    }

    private fun result(code: Int, message: String) =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
