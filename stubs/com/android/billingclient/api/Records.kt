// Stand-in for Google Play Billing's purchase records (PurchaseHistoryRecord, Purchase) read from
// their JSON ("productIds" array or single "productId"), and ProductDetails.
package com.android.billingclient.api

import org.json.JSONObject

open class PurchaseHistoryRecord(val originalJson: String, val signature: String) {
    val products: List<String>
        get() {
            val json = JSONObject(originalJson)
            val ids = json.optJSONArray("productIds")
            if (ids != null) return List(ids.length()) { ids.getString(it) }
            return if (json.has("productId")) listOf(json.getString("productId")) else emptyList()
        }

    override fun toString() = "PurchaseHistoryRecord. Json: $originalJson"
}

/**
 * Extends PurchaseHistoryRecord here, whereas in Play Billing Purchase and PurchaseHistoryRecord
 * are unrelated classes.
 */
class Purchase(originalJson: String, signature: String) : PurchaseHistoryRecord(originalJson, signature) {
    override fun toString() = "Purchase. Json: $originalJson"
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = null,
) {
    /** How often a pricing phase repeats. */
    object RecurrenceMode {
        const val INFINITE_RECURRING = 1
        const val FINITE_RECURRING = 2
        const val NON_RECURRING = 3
    }

    class SubscriptionOfferDetails(val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(val formattedPrice: String, val billingPeriod: String, val recurrenceMode: Int)
}
