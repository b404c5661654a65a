// Stand-in for PremiumHelper's application configuration (com.zipoapps premiumhelper, not served),
// written from app/dialog/PremiumConfigurator.kt and the onboarding offer's reads.
package com.zipoapps.premiumhelper.configuration.appconfig

import android.app.Activity
import android.os.Bundle
import app.config.ConfigKeys
import app.rating.DialogConfig

class PremiumHelperConfiguration(
    val mainActivityClass: Class<out Activity>,
    val introActivityClass: Class<out Activity>?,
    val extraActivityClass: Class<out Activity>?,
    val styleResId: Int,
    val startLikeProLayouts: IntArray,
    val startLikeProTextNoTrial: Int?,
    val startLikeProTextTrial: Int?,
    val relaunchPremiumLayouts: IntArray,
    val relaunchOneTimeLayouts: IntArray,
    val adsTestMode: Boolean,
    val isDebugMode: Boolean,
    val useDefaultLayouts: Boolean,
    val rateDialogConfig: DialogConfig?,
    val debugData: Bundle,
    val configMap: Map<String, String>,
) {
    /** The configured text for [key], or null when it is not set. */
    fun get(key: ConfigKeys): Any? = configMap[key.key]
}
