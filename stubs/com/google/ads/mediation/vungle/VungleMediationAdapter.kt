// Stand-in for the AdMob Vungle mediation adapter's error mapping.
package com.google.ads.mediation.vungle

object VungleMediationAdapter {
    const val TAG = "VungleMediationAdapter"

    /**
     * Returns a plain String here, while the AdMob Vungle adapter's getAdError returns an AdError.
     */
    @JvmStatic
    fun getAdError(error: com.vungle.ads.g1_2): String = "Vungle error ${error.code}: ${error.message}"
}
