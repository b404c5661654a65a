/*
 * The manager builds the BillingClient lazily and holds a main-thread scope for billing work. It
 * also keeps the two tiers' country lists.
 */
package managers

import android.content.Context
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The remove-ads billing of the app: the billing client, the scope its work runs in, and the
 * countries of the two price tiers (lowercase ISO codes) that pick the product id.
 */
class BillingManager(val context: Context?) {
    /**
     * Built on first access, and the context must not be null then, or the !! throws.
     */
    val billingClient: BillingClient by lazy { BillingClient.newBuilder(context!!).build() }

    /**
     * SupervisorJob lets one failed child fail without cancelling the other jobs in the scope; the
     * work runs on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The lists are made when first read and stay the same after that.
     */
    val tier1Countries: Lazy<List<String>> = lazy { listOf("in", "id", "pk", "bd", "ng", "eg", "vn", "ph") }
    val tier2Countries: Lazy<List<String>> = lazy { listOf("br", "mx", "tr", "ru", "ua", "za", "th", "my", "co", "ar") }
}
