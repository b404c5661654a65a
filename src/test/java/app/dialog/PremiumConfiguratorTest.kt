/*
 * Checks that PremiumConfigurator.configure builds the PremiumHelper singleton once, with the
 * app's offer, ad, rating, capping, support and privacy settings. It also checks that trackEvent
 * reaches the analytics of the object returned by d_2.j(). The static instance is cleared first so
 * that configure runs its full setup within this test.
 */
package app.dialog

import app.config.ConfigKeys
import app.premium.PremiumHelper
import com.bumptech.glide.manager.d_2
import com.jalleria.videophoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PremiumConfiguratorTest {
    @Test
    fun startUpConfiguresOffersAdsRatingAndUrlsOnceAndSendsEvents() {
        val app = RuntimeEnvironment.getApplication()
        // Clearing the static instance first makes configure create a new helper, regardless of
        // what earlier tests left behind.
        PremiumHelper.instance = null
        PremiumConfigurator.configure(app)
        val helper = PremiumHelper.instance!!
        val settings = helper.configuration.settings
        assertEquals(app.getString(R.string.hiddenvaultoffercoastname), helper.configuration.get(ConfigKeys.MAIN_OFFER))
        assertEquals(R.layout.dialog_ad_like_pro, settings.startLikeProLayouts.single())
        assertEquals("STARS", helper.configuration.get(ConfigKeys.RATE_US_TYPE))
        // The support value is compared with the string at that resource id, read from the app's
        // resources.
        assertEquals(app.getString(0x7f130282), helper.configuration.get(ConfigKeys.SUPPORT_EMAIL))
        assertEquals(app.getString(R.string.intersitialad), helper.configuration.get(ConfigKeys.AD_UNIT_INTERSTITIAL))
        // Configuration values are read back as strings, so booleans and numbers are compared in
        // their text form.
        assertEquals("false", helper.configuration.get(ConfigKeys.USE_TEST_ADS))
        assertEquals("180", helper.configuration.get(ConfigKeys.INTERSTITIAL_CAPPING))
        assertEquals("SESSION", helper.configuration.get(ConfigKeys.HAPPY_MOMENT_CAPPING_TYPE))
        assertEquals(app.getString(R.string.privacyExchangeView), helper.configuration.get(ConfigKeys.PRIVACY_URL))
        assertFalse(settings.isDebugMode)
        // A second start keeps the first helper; the configuration does not make the user premium.
        PremiumConfigurator.configure(app)
        assertSame(helper, PremiumHelper.instance)
        assertFalse(d_2.j().h.e())

        PremiumConfigurator.trackEvent("photo_hidden")
        // The name of the last recorded event is in the first element of the pair.
        assertEquals("photo_hidden", d_2.j().analytics.events.last().first)
    }
}
