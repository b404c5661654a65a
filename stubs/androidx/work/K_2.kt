// Stand-in for a static utility in this WorkManager package: CameraX's Threads
// (p = on the main thread?, g = require the main thread) and PremiumHelper's billing check
// (r = the billing result is OK).
package androidx.work

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

object K_2 {
    @JvmStatic
    fun p(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

    @JvmStatic
    fun g() = check(p()) { "Not in application's main thread" }

    @JvmStatic
    fun r(result: BillingResult): Boolean = result.responseCode == BillingClient.BillingResponseCode.OK
}
