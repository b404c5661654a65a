/*
 * Records startup timing, then suspends to query the main offer. A failed query falls back to the
 * offer id from the configuration. The price text is filled only when the query succeeds, while
 * the subtitle and footer are always set. The offer is stored in `activity.c`, which
 * ActionClickListener kind 0 reads when the user buys.
 */
package app.onboarding

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.config.ConfigKeys
import app.premium.FallbackOffer
import app.premium.Offer
import app.premium.PremiumHelper
import app.premium.SubscriptionOffer
import app.startup.StartupTracker
import com.android.billingclient.api.ProductDetails
import com.jalleria.videophoto.R
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import com.zipoapps.premiumhelper.util.C_2
import com.zipoapps.premiumhelper.util.K_2

/**
 * Loads the main offer for [StartLikeProActivity] and fills in its price, subtitle
 * and footer texts. Falls back to the offer id from the configuration when the
 * query does not succeed.
 */
suspend fun loadPrices(
    premiumHelper: PremiumHelper,
    activity: StartLikeProActivity,
    progressBar: ProgressBar
) {
    // The record may be absent; `fromStartup` is true whenever `hasStarted` is non-zero.
    StartupTracker.getOrCreate().record?.apply {
        baseTime = System.currentTimeMillis()
        fromStartup = hasStarted != 0L
    }
    StartupTracker.getOrCreate().record?.name = "start_like_pro"

    val query = premiumHelper.billing.queryOffer(ConfigKeys.MAIN_OFFER)

    // Only a C_2 result counts as success, and its `b` must be an Offer.
    val offer = if (query is C_2) {
        query.b as Offer
    } else {
        FallbackOffer(premiumHelper.configuration.get(ConfigKeys.MAIN_OFFER) as String)
    }

    // `finish` runs after the query whatever its outcome, so the record covers the query time.
    StartupTracker.getOrCreate().finish()

    // On failure the progress bar stays visible and tvPrice keeps its previous text.
    if (query is C_2) {
        progressBar.visibility = View.GONE
        activity.findViewById<TextView>(R.id.tvPrice).text =
            K_2.a(activity, offer)
    }

    activity.findViewById<TextView>(R.id.tvSubtitle).text =
        K_2.d(activity, offer)

    activity.c = offer

    // True only for a SubscriptionOffer whose first pricing phase recurs, finitely or infinitely.
    // A null anywhere in the chain yields false.
    val isTrial = offer is SubscriptionOffer &&
            (offer.productDetails.subscriptionOfferDetails
                ?.firstOrNull()?.pricingPhases?.pricingPhaseList
                ?.firstOrNull()?.let {
                    it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING ||
                            it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
                } == true)

    activity.findViewById<TextView>(R.id.tvFooter)?.let {
        val termsText = activity.f(premiumHelper)
        val trialText = if (isTrial) activity.getString(R.string.press_buy) else ""
        // The space is added only when trial text follows, so the footer never ends with a stray
        // space.
        val appendInitialSpace = if (trialText.isNotEmpty()) " " else ""
        it.text = TextUtils.concat(termsText, appendInitialSpace, trialText)
        // Lets clickable spans in the terms text respond to taps.
        it.movementMethod = LinkMovementMethod.getInstance()
    }

    activity.c?.let { mOffer ->
        premiumHelper.analytics.trackOffer(mOffer.skuId(), "onboarding")
    }
}
