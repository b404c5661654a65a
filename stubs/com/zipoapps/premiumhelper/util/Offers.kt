// Stand-in for PremiumHelper's offer query results and offer texts (com.zipoapps premiumhelper, not
// served), written from app/onboarding/LoadPricesCoroutine.kt.
package com.zipoapps.premiumhelper.util

import android.content.Context
import app.premium.Offer
import app.premium.SubscriptionOffer
import com.android.billingclient.api.ProductDetails

/** A query that succeeded: [b] is what it loaded. */
class C_2(@JvmField val b: Any?)

/** A query that failed, with the reason. */
class QueryFailure(val message: String)

/** Texts of an offer. */
object K_2 {
    /** The regular price of [offer] and its billing period ("4.99 € / P1M"); empty when unknown. */
    @JvmStatic
    fun a(context: Context, offer: Offer): String {
        val phase = regularPhase(offer) ?: return ""
        return "${phase.formattedPrice} / ${phase.billingPeriod}"
    }

    /** The subtitle: the trial period when the offer starts with one, else the regular price. */
    @JvmStatic
    fun d(context: Context, offer: Offer): String {
        val phases = (offer as? SubscriptionOffer)?.productDetails?.subscriptionOfferDetails
            ?.firstOrNull()?.pricingPhases?.pricingPhaseList ?: return ""
        val first = phases.firstOrNull() ?: return ""
        return if (phases.size > 1 && first.recurrenceMode != ProductDetails.RecurrenceMode.INFINITE_RECURRING)
            "${first.formattedPrice} / ${first.billingPeriod}" else a(context, offer)
    }

    private fun regularPhase(offer: Offer) = (offer as? SubscriptionOffer)?.productDetails?.subscriptionOfferDetails
        ?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
}
