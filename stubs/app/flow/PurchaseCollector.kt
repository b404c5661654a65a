// Stand-in for PremiumHelper's purchase-result collector (com.zipoapps premiumhelper, not served),
// written from app/onboarding/ActionClickListener.kt: it reads the purchase flow's answers for the
// offer screen. A purchase the store completed tracks the offer as bought and leaves the screen; an
// unpaid answer (the billing stand-in's only answer) keeps the offer open and records nothing.
package app.flow

import android.os.Bundle
import app.premium.Offer
import app.premium.PremiumHelper
import app.premium.PurchaseResult
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import kotlinx.coroutines.flow.FlowCollector

class PurchaseCollector(
    private val premiumHelper: PremiumHelper,
    private val offer: Offer,
    private val activity: StartLikeProActivity,
    private val mode: Int,
) : FlowCollector<PurchaseResult> {
    override suspend fun emit(value: PurchaseResult) {
        if (!value.isPurchased) return
        premiumHelper.analytics.trackEvent("Purchase_success", arrayOf(Bundle().apply { putString("offer", offer.skuId()) }))
        activity.g()
    }
}
