// Stand-in for the Vungle SDK's ad listener; ads show nothing here, so nothing calls it but tests.
package com.vungle.ads

interface AdListener {
    fun onAdClicked(ad: A_2)
    fun onAdEnd(ad: A_2)
    fun onAdFailedToLoad(ad: A_2, error: g1_2)
    fun onAdFailedToPlay(ad: A_2, error: g1_2)
    fun onAdImpression(ad: A_2)
    fun onAdLeftApplication(ad: A_2)
    fun onAdLoaded(ad: A_2)
    fun onAdStart(ad: A_2)
}
