// Stand-in for PremiumHelper (com.zipoapps premiumhelper, not served), written from its callers
// (app/dialog/PremiumConfigurator.kt, app/onboarding/*, app/relaunch/*): the configured singleton with its
// configuration, analytics, billing and the relaunch offer. Billing is a service that is not rebuilt: its store holds
// no product and no purchase, so offers load from the configuration only and every purchase answers "unpaid".
package app.premium

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.config.ConfigKeys
import app.startup.StartupTracker
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.bumptech.glide.manager.d_2
import com.jalleria.videophoto.common.MyApplication
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.zipoapps.premiumhelper.util.C_2
import com.zipoapps.premiumhelper.util.QueryFailure
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PremiumHelper(val application: Application, settings: PremiumHelperConfiguration) {
    val configuration = Configuration(settings)

    /** The app's analytics: one for the process, shared with the PremiumHelper instance d_2. */
    val analytics: Analytics
        get() = d_2.j().analytics

    val billing = Billing(application, configuration)

    /** Runs the purchase of [offer]: the billing client is not connected, so it reports "unpaid". */
    fun createPurchaseFlow(activity: Activity, offer: Offer): Flow<PurchaseResult> = flow {
        emit(billing.purchase(activity, offer))
    }

    /**
     * Counts the app's starts (each time it comes to the front; they are kept in the "premium_helper"
     * preferences), except one the app asked to leave out (d_2.g(), or the app's ignoreAppOpenAd before
     * it sends the user to another screen). When a start that is not the first brings the app back at
     * the configured main activity, an unpaid user gets the relaunch offer (RelaunchPremiumActivity), if
     * relaunch layouts are configured.
     */
    inner class Relaunch : Application.ActivityLifecycleCallbacks {
        private var started = 0
        private var offerDue = false

        override fun onActivityStarted(activity: Activity) {
            if (started++ > 0) return
            val appSettings = (application as MyApplication).appSettings
            if (d_2.j().skipNextStart || appSettings.ignoreAppOpenAd) {
                d_2.j().skipNextStart = false
                appSettings.ignoreAppOpenAd = false
                return
            }
            val prefs = application.getSharedPreferences("premium_helper", Context.MODE_PRIVATE)
            val starts = prefs.getInt("app_starts", 0) + 1
            prefs.edit().putInt("app_starts", starts).apply()
            offerDue = starts > 1
        }

        override fun onActivityResumed(activity: Activity) {
            // not over the PIN that a return from the background asks for: once it is typed
            if (!offerDue || (application as MyApplication).lockModel.isFirstTimeLogin()) return
            offerDue = false
            if (activity.javaClass == configuration.settings.mainActivityClass && !d_2.j().h.e() &&
                configuration.settings.relaunchPremiumLayouts.isNotEmpty()
            ) activity.startActivity(Intent(activity, RelaunchPremiumActivity::class.java))
        }

        override fun onActivityStopped(activity: Activity) {
            started--
        }

        override fun onActivityCreated(activity: Activity, state: Bundle?) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    class Configuration(val settings: PremiumHelperConfiguration) {
        fun get(key: ConfigKeys): Any? = settings.get(key)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmStatic
        @Volatile
        var instance: PremiumHelper? = null

        /** Starts the configured helper: marks the app start as measured and watches for relaunches. */
        @JvmStatic
        fun initialize(helper: PremiumHelper) {
            StartupTracker.instance?.record?.hasStarted = System.currentTimeMillis()
            helper.application.registerActivityLifecycleCallbacks(helper.Relaunch())
        }
    }
}

/** A product the user may buy. */
interface Offer {
    fun skuId(): String
}

/** An offer known only by its configured id (its store details did not load). */
class FallbackOffer(val sku: String) : Offer {
    override fun skuId() = sku
}

/** A subscription offer with the store's details. */
class SubscriptionOffer(val productDetails: ProductDetails) : Offer {
    override fun skuId() = productDetails.productId
}

/** The outcome of a purchase: the store's answer and the purchases it made (none when unpaid). */
class PurchaseResult(val billingResult: BillingResult, val purchases: List<Purchase>) {
    val isPurchased: Boolean
        get() = billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()
}

/** Analytics events: logged and kept in order of sending (no analytics service here). */
class Analytics {
    /** Every event sent, as (name, parameters). */
    val events = ArrayList<Pair<String, Bundle>>()

    fun trackEvent(name: String, params: Array<Bundle>) {
        val merged = Bundle()
        params.forEach { merged.putAll(it) }
        events.add(name to merged)
        Log.d("Analytics", "$name $merged")
    }

    /** The offer [sku] was shown from [source]. */
    fun trackOffer(sku: String, source: String) =
        trackEvent("Purchase_started_view", arrayOf(Bundle().apply { putString("offer", sku); putString("source", source) }))

    /** The user chose to buy [sku] from [source]. */
    fun trackSource(source: String, sku: String) =
        trackEvent("Purchase_started", arrayOf(Bundle().apply { putString("offer", sku); putString("source", source) }))
}

/** The store, through the Play Billing client stand-in (no product, no purchase). */
class Billing(context: Context, private val configuration: PremiumHelper.Configuration) {
    /**
     * This client is never asked to connect, and with Play Billing a client that was never
     * connected is not ready, so queryProductDetailsAsync answers SERVICE_DISCONNECTED with no
     * details, which queryOffer turns into a QueryFailure.
     */
    private val client = BillingClient.newBuilder(context).build()

    /** Loads the offer configured under [key]: a C_2 holding the offer, or a QueryFailure. */
    suspend fun queryOffer(key: ConfigKeys): Any {
        val sku = configuration.get(key) as String? ?: return QueryFailure("no offer configured for ${key.name}")
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(sku)
                .setProductType(BillingClient.ProductType.SUBS).build()
        )).build()
        return suspendCoroutine { continuation ->
            client.queryProductDetailsAsync(params) { result, details ->
                val found = details.firstOrNull { it.productId == sku }
                continuation.resume(
                    if (result.responseCode == BillingClient.BillingResponseCode.OK && found != null) C_2(SubscriptionOffer(found))
                    else QueryFailure(result.debugMessage)
                )
            }
        }
    }

    /** Asks the store to sell [offer]; without a connection it answers unavailable with no purchase. */
    fun purchase(activity: Activity, offer: Offer): PurchaseResult {
        // Unlike PremiumHelper's billing, no purchase flow is launched: the activity and offer are
        // not used, and both branches return an empty purchase list, so isPurchased is false for
        // every result of this method and of createPurchaseFlow.
        val result = if (client.isReady()) BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        else BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
            .setDebugMessage("Billing service unavailable").build()
        return PurchaseResult(result, emptyList())
    }
}
