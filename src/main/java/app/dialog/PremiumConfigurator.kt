/*
 * Builds and validates the startup configuration for PremiumHelper and then creates its single
 * shared instance. configure first fills a PremiumConfigBuilder with activity classes, the main
 * offer SKU, dialog layouts, rate dialog settings, support emails, ad unit ids, ad flags, capping
 * values and legal URLs. It then checks required entries and throws on the first missing one. Next
 * it packs the builder into a PremiumHelperConfiguration and, under a lock, constructs and
 * initializes PremiumHelper only if no instance exists yet. trackEvent forwards an event name with
 * an empty Bundle array.
 */
package app.dialog

import android.app.Application
import android.os.Bundle
import app.config.ConfigKeys
import app.config.RateType
import app.config.SessionType
import app.performance.StartupTracker
import app.premium.PremiumHelper
import app.rating.DialogConfig
import app.rating.DialogMode
import app.rating.SupportEmail
import app.setup.PremiumConfigBuilder
import app.text.StringUtils
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.main.HomeActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.zipoapps.ads.config.AdManagerConfiguration
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker.StartupData

object PremiumConfigurator {

    fun configure(application: Application) {
        // This shared lock guards the one-time creation of PremiumHelper at the end of configure.
        val lock = PremiumHelper.lock
        val builder = PremiumConfigBuilder()
        builder.introActivityClass = LoginActivity::class.java
        builder.mainActivityClass = HomeActivity::class.java
        // The main offer name comes from resources. An empty value fails the MAIN_SKU check
        // further down.
        val mainOfferName = application.getString(R.string.hiddenvaultoffercoastname)
        builder.configMap[ConfigKeys.MAIN_SKU.key] = mainOfferName
        // One layout is supplied for each dialog so the layout checks pass when default layouts
        // are off.
        builder.startLikeProLayouts = intArrayOf(R.layout.dialog_ad_like_pro)
        builder.relaunchPremiumLayouts = intArrayOf(R.layout.dialog_relaunch_premium)
        builder.relaunchOneTimeLayouts = intArrayOf(R.layout.dialog_relaunch_one_time_offer)

        // With STARS fixed here, the THUMBSUP branch is not taken and both support strings become
        // mandatory.
        val rateType = RateType.STARS
        val rateMode = DialogMode.VALIDATE_INTENT
        val dialogConfig = DialogConfig(2131100535, null, null, null, null, null)
        val supportEmail = application.getString(2131952258)
        val supportVipEmail = application.getString(2131952259)
        val support: SupportEmail?
        if (rateType != RateType.THUMBSUP) {
            // Either support string being blank throws IllegalStateException, unlike the later
            // checks, which throw IllegalArgumentException.
            if (StringUtils.isBlank(supportEmail) || StringUtils.isBlank(supportVipEmail)) {
                throw IllegalStateException("Support emails are mandatory when rate type is : " + rateType.name)
            }
            support = SupportEmail(supportEmail, supportVipEmail)
        } else {
            support = null
        }
        val configMap = builder.configMap
        configMap[ConfigKeys.RATE_US_TYPE.key] = rateType.name
        builder.rateDialogConfig = dialogConfig
        configMap[ConfigKeys.RATE_US_MODE.key] = rateMode.name
        if (support != null) {
            builder.put(ConfigKeys.SUPPORT_EMAIL, support.email)
            builder.put(ConfigKeys.SUPPORT_VIP_EMAIL, support.vipEmail)
        }
        // Config values are stored as strings, so the session start 1 is stored as "1".
        configMap[ConfigKeys.RATE_US_SESSION_START.key] = 1.toString()

        val adConfiguration = AdManagerConfiguration.Builder()
            .bannerAd(application.getString(R.string.bannerad))
            .interstitialAd(application.getString(R.string.intersitialad))
            .rewardedAd(application.getString(R.string.rewardedad))
            .nativeAd(application.getString(R.string.nativead))
            .exitBannerAd(application.getString(R.string.bannerad_3))
            .exitNativeAd(application.getString(R.string.nativead_4))
            .build()
        // Absent ad unit ids are stored as empty strings, which the ads check later treats as
        // missing.
        configMap[ConfigKeys.AD_UNIT_BANNER.key] = adConfiguration.banner ?: ""
        configMap[ConfigKeys.AD_UNIT_INTERSTITIAL.key] = adConfiguration.interstitial
        configMap[ConfigKeys.AD_UNIT_NATIVE.key] = adConfiguration.native ?: ""
        configMap[ConfigKeys.AD_UNIT_REWARDED.key] = adConfiguration.rewarded ?: ""
        configMap[ConfigKeys.AD_UNIT_EXIT_BANNER.key] = adConfiguration.exit_banner ?: ""
        configMap[ConfigKeys.AD_UNIT_EXIT_NATIVE.key] = adConfiguration.exit_native ?: ""
        val testAdvertisingIds = adConfiguration.testAdvertisingIds
        val debugData = builder.debugData
        // Test advertising ids are added to the debug bundle only when the ad configuration
        // defines them.
        if (testAdvertisingIds != null) {
            debugData.putStringArray("test_advertising_ids", testAdvertisingIds.toTypedArray())
        }

        // Boolean flags written into configMap become the strings "true" or "false". Flags passed
        // through builder.put keep their typed value.
        configMap[ConfigKeys.USE_TEST_ADS.key] = false.toString()
        builder.put(ConfigKeys.SHOW_EXIT_ADS, true)
        configMap[ConfigKeys.PREVENT_AD_FRAUD.key] = false.toString()

        val cappingType = SessionType.SESSION
        // Both cappings use the session type. Interstitial capping is 180 and happy-moment capping
        // is 120, in whatever unit PremiumHelper expects.
        builder.put(ConfigKeys.INTERSTITIAL_CAPPING, 180L)
        builder.put(ConfigKeys.INTERSTITIAL_CAPPING_TYPE, cappingType)
        builder.isDebugMode = false
        builder.put(ConfigKeys.HAPPY_MOMENT_CAPPING, 120L)
        builder.put(ConfigKeys.HAPPY_MOMENT_CAPPING_TYPE, cappingType)

        configMap[ConfigKeys.TERMS_URL.key] = application.getString(R.string.termsAndConditionsView)
        configMap[ConfigKeys.PRIVACY_URL.key] = application.getString(R.string.privacyExchangeView)

        // Validation reads the builder as filled above. Each failed rule throws
        // IllegalArgumentException and stops configuration before any instance is created.
        if (builder.mainActivityClass == null) {
            throw IllegalArgumentException("PremiumHelper: Please configure mainActivityClass.")
        }
        val useDefaultLayouts = builder.useDefaultLayouts
        if (!useDefaultLayouts && builder.startLikeProLayouts.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for StartLikePro activity.")
        }
        if (!useDefaultLayouts && builder.relaunchPremiumLayouts.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchPremium activity.")
        }
        if (!useDefaultLayouts && builder.relaunchOneTimeLayouts.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchOneTime activity.")
        }
        if (configMap[ConfigKeys.MAIN_SKU.key].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: Please configure default name for main offer SKU.")
        }
        // Only a key that is present but empty throws here. An absent ONETIME or strikethrough key
        // passes this check.
        if (configMap[ConfigKeys.ONETIME_SKU.key]?.isEmpty() == true ||
            configMap[ConfigKeys.ONETIME_STRIKETHROUGH_SKU.key]?.isEmpty() == true
        ) {
            throw IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty")
        }
        val oneTimeSku = configMap[ConfigKeys.ONETIME_SKU.key]
        // A non-empty one-time SKU also requires a non-empty strikethrough SKU.
        if (oneTimeSku != null && oneTimeSku.length > 0 &&
            configMap[ConfigKeys.ONETIME_STRIKETHROUGH_SKU.key].isNullOrEmpty()
        ) {
            throw IllegalArgumentException("PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.")
        }
        if (!useDefaultLayouts && configMap[ConfigKeys.ONETIME_SKU.key] != null && builder.relaunchOneTimeLayouts.isEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure relaunchOneTimeActivityLayout to show one-time relaunch view.")
        }
        // Ads are rejected only when both the banner and the interstitial ids are empty. One of
        // them is enough.
        if (configMap[ConfigKeys.AD_UNIT_BANNER.key].isNullOrEmpty() &&
            configMap[ConfigKeys.AD_UNIT_INTERSTITIAL.key].isNullOrEmpty()
        ) {
            throw IllegalArgumentException("Please provide ads configuration.")
        }
        if (configMap[ConfigKeys.TERMS_URL.key].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure Terms and Conditions url")
        }
        if (configMap[ConfigKeys.PRIVACY_URL.key].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure Privacy url")
        }
        if (configMap[ConfigKeys.RATE_US_TYPE.key].isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: RateDialog is not configured")
        }
        // An MREC unit id is required only when the ads provider entry holds this value.
        if (configMap[ConfigKeys.ADS_PROVIDER.key] == "APPLOVIN") {
            if (configMap[ConfigKeys.APPLOVIN_MREC_ID.key].isNullOrEmpty()) {
                throw IllegalArgumentException("PremiumHelper: AppLovin MREC unit ID is not defined")
            }
        }

        // mainActivityClass cannot be null at this point because the earlier check would have
        // thrown. The configuration is built on every call even when an instance already exists.
        val premiumConfiguration = PremiumHelperConfiguration(
            builder.mainActivityClass!!, builder.introActivityClass, null, builder.styleResId,
            builder.startLikeProLayouts, null, null, builder.relaunchPremiumLayouts,
            builder.relaunchOneTimeLayouts, false, builder.isDebugMode, builder.useDefaultLayouts,
            builder.rateDialogConfig, builder.debugData, builder.configMap
        )

        // The outer check skips locking on repeat calls. The inner check stops two threads that
        // both passed the outer check from each creating an instance.
        if (PremiumHelper.instance == null) {
            synchronized(lock) {
                if (PremiumHelper.instance == null) {
                    // The startup tracker is created on demand. Its start timestamp is recorded
                    // just before PremiumHelper is constructed, and is skipped when startupData is
                    // null.
                    var tracker = StartupTracker.instance
                    if (tracker == null) {
                        tracker = StartupTracker()
                        StartupTracker.instance = tracker
                    }
                    val startupData = tracker.startupData as StartupData?
                    startupData?.phStartTimestamp = System.currentTimeMillis()
                    val helper = PremiumHelper(application, premiumConfiguration)
                    // The instance is published before initialize runs.
                    PremiumHelper.instance = helper
                    PremiumHelper.initialize(helper)
                }
            }
        }
    }

    /**
     * Sends the event name with an empty Bundle array as its parameters.
     */
    fun trackEvent(value: String) {
        com.bumptech.glide.manager.d_2.j().analytics.trackEvent(value, arrayOf<Bundle>())
    }
}
