// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing). The store
// is a service that is not rebuilt here: the connection is set up (OK), and the store holds no
// purchase and no product, so every query of a connected client answers OK with an empty list
// (before the connection, "disconnected"). Nothing can be bought: the user stays unpaid.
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
        /**
         * Builds without enablePendingPurchases(), which the Play Billing builder requires before
         * build().
         */
        fun build() = BillingClient(context)
    }

    private var connected = false

    fun isReady() = connected

    /** The queries asked of this client, in order (none reaches a store). */
    val historyQueries = mutableListOf<QueryPurchaseHistoryParams>()
    val productQueries = mutableListOf<QueryProductDetailsParams>()

    /**
     * Reports setup before startConnection returns, whereas Play Billing reports it later, once
     * its service is bound.
     */
    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""))
    }

    fun endConnection() {
        connected = false
    }

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        historyQueries.add(params)
        if (connected) listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), emptyList())
        else listener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null)
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        productQueries.add(params)
        listener.onProductDetailsResponse(
            if (connected) result(BillingResponseCode.OK, "") else result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"),
            emptyList()
        )
    }

    private fun result(code: Int, message: String) =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
