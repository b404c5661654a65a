// Stand-in for PremiumHelper's configuration keys and enums (com.zipoapps premiumhelper, not served),
// written from the app's start-up configuration (app/dialog/PremiumConfigurator.kt) and the onboarding offer.
package app.config

/** A configuration entry and the key it is stored under in the configuration map. */
enum class ConfigKeys(val key: String) {
    MAIN_SKU("main_sku"),
    /** The main offer, read under this name by the onboarding offer: the same entry as [MAIN_SKU]. */
    MAIN_OFFER("main_sku"),
    ONETIME_SKU("onetime_sku"),
    ONETIME_STRIKETHROUGH_SKU("onetime_strikethrough_sku"),
    RATE_US_TYPE("rate_us_type"),
    RATE_US_MODE("rate_us_mode"),
    RATE_US_SESSION_START("rate_us_session_start"),
    SUPPORT_EMAIL("support_email"),
    SUPPORT_VIP_EMAIL("support_vip_email"),
    AD_UNIT_BANNER("ad_unit_banner"),
    AD_UNIT_INTERSTITIAL("ad_unit_interstitial"),
    AD_UNIT_NATIVE("ad_unit_native"),
    AD_UNIT_REWARDED("ad_unit_rewarded"),
    AD_UNIT_EXIT_BANNER("ad_unit_exit_banner"),
    AD_UNIT_EXIT_NATIVE("ad_unit_exit_native"),
    USE_TEST_ADS("use_test_ads"),
    SHOW_EXIT_ADS("show_exit_ads"),
    PREVENT_AD_FRAUD("prevent_ad_fraud"),
    INTERSTITIAL_CAPPING("interstitial_capping_seconds"),
    INTERSTITIAL_CAPPING_TYPE("interstitial_capping_type"),
    HAPPY_MOMENT_CAPPING("happy_moment_capping_seconds"),
    HAPPY_MOMENT_CAPPING_TYPE("happy_moment_capping_type"),
    TERMS_URL("terms_url"),
    PRIVACY_URL("privacy_url"),
    ADS_PROVIDER("ads_provider"),
    APPLOVIN_MREC_ID("applovin_mrec_id"),
}

/** The kind of rate dialog. */
enum class RateType { STARS, THUMBSUP }

/** What an ad capping interval counts against. */
enum class SessionType { SESSION }
