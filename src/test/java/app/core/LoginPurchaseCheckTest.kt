/*
 * Checks how the app talks to the billing client at login and how it picks a remove-ads product
 * from the SIM country. A bare Host activity gives BillingManager a context. productAsked sets the
 * country on the shadow TelephonyManager, hands an OK setup result to MultiTypeHolder and reads
 * back which product the client was asked for. The test then drives LoginActivity and three
 * country cases, and it asserts that the user is never marked as purchased.
 */
package app.core

import android.content.Context
import android.telephony.TelephonyManager
import app.lists.OnboardPresenter
import app.ui.ActivityView
import app.ui.BaseActivity
import app.ui.ProgressPresenter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.security.login.LoginActivity
import loginflow.LoginPresenter
import managers.BillingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginPurchaseCheckTest {

    /**
     * A minimal BaseActivity with no layout and an empty setup, which serves as its own view, so
     * the billing code has an activity without the app's screens.
     */
    class Host : BaseActivity() {
        override val contentLayoutId: Int? get() = null
        override fun createPresenter(): ProgressPresenter = OnboardPresenter(this)
        override fun createView(): ActivityView = this
        override fun setupViews() {}
    }

    private fun productAsked(country: String): String {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The country is set before the setup result is delivered, so the queries that follow see
        // it.
        shadowOf(telephony).setSimCountryIso(country)
        val manager = BillingManager(activity)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The holder is built around the fresh manager, and the OK result is handed to it directly
        // instead of waiting for a real connection.
        MultiTypeHolder(10, manager, activity).onBillingSetupFinished(ok)
        // Exactly one history query must follow the OK result; a repeated query fails here.
        assertEquals(1, manager.billingClient.historyQueries.size)
        // Calling single() on both the query list and its product list makes the helper fail
        // unless exactly one product was requested.
        return manager.billingClient.productQueries.single().productList.single().productId
    }

    @Test
    fun anUnpaidUserIsCheckedAtLoginAndStaysUnpaid() {
        // The login screen connects to the store: it asks the purchase history and the product; the store holds neither.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val client = (login.presenter as LoginPresenter).billingManager.billingClient
        assertEquals(1, client.historyQueries.size)
        assertEquals(1, client.productQueries.size)
        assertTrue(MyApplication.instance.appSettings.purchaseHistoryChecked)
        assertFalse(MyApplication.instance.appSettings.isPurchased)

        // Once setup answers OK, the history is asked and the remove-ads product of the country's tier.
        assertEquals("remove_ads_tier_1", productAsked("in"))
        assertEquals("remove_ads_tier_2", productAsked("br"))
        assertEquals("remove_ads", productAsked("us"))
        assertFalse(MyApplication.instance.appSettings.isPurchased)
    }
}
