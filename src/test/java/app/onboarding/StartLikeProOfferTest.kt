/*
 * Opens StartLikeProActivity with a PremiumHelper built from a config map, then checks the offer
 * it settles on, the price and progress views, the footer links, the analytics events and the
 * purchase and close buttons. PremiumHelper.instance is set before the activity is built and reset
 * in tearDown, so no later test sees it.
 */
package app.onboarding

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.config.ConfigKeys
import app.premium.FallbackOffer
import app.premium.PremiumHelper
import com.bumptech.glide.manager.d_2
import com.jalleria.videophoto.R
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartLikeProOfferTest {
    @After
    fun tearDown() {
        PremiumHelper.instance = null
    }

    @Test
    fun offerFallsBackToTheConfiguredSkuWithTermsFooterAndCloses() {
        // These are the main SKU and the terms and privacy addresses the offer screen reads, keyed
        // by ConfigKeys.
        val config = mapOf(
            ConfigKeys.MAIN_SKU.key to "premium_sku",
            ConfigKeys.TERMS_URL.key to "https://example.com/terms",
            ConfigKeys.PRIVACY_URL.key to "https://example.com/privacy",
        )
        PremiumHelper.instance = PremiumHelper(RuntimeEnvironment.getApplication(), PremiumHelperConfiguration(
            Activity::class.java, null, null, 0, intArrayOf(R.layout.dialog_ad_like_pro), null, null,
            intArrayOf(R.layout.dialog_relaunch_premium), intArrayOf(R.layout.dialog_relaunch_one_time_offer),
            false, false, false, null, Bundle(), config
        ))
        val activity = Robolectric.buildActivity(StartLikeProActivity::class.java).setup().get()

        // The billing stand-in never connects: the offer is the configured SKU, the progress stays, no price.
        assertEquals("premium_sku", (activity.c as FallbackOffer).skuId())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress).visibility)
        assertEquals("", activity.findViewById<TextView>(R.id.tvPrice).text.toString())
        val footer = activity.findViewById<TextView>(R.id.tvFooter).text as Spanned
        val links = footer.getSpans(0, footer.length, URLSpan::class.java).map { it.url }
        // The footer's links come in the order terms, then privacy, as URLSpans over its text.
        assertEquals(listOf("https://example.com/terms", "https://example.com/privacy"), links)
        // Takes the last analytics event recorded, as an event name and its Bundle of parameters.
        val (event, params) = d_2.j().analytics.events.last()
        assertEquals("Purchase_started_view", event)
        assertEquals("onboarding", params.getString("source"))

        // Buy: the billing stand-in answers unpaid, so no purchase is recorded and the offer stays open.
        activity.findViewById<View>(R.id.buttonPurchase).performClick()
        // Runs the work the click posted before the events are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Purchase_started", d_2.j().analytics.events.last().first)
        assertFalse(d_2.j().h.e())
        assertFalse(activity.isFinishing)

        // Closing finishes the activity even though no purchase went through.
        activity.findViewById<View>(R.id.buttonClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
