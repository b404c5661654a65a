// Stand-in for the ads SDK behind the login screen (interstitial after an unlock): an ads service,
// not rebuilt. Nothing is ever loaded and nothing is shown.
package appcore

object AdManager {
    fun interstitialAdLoginLoaded(): Boolean = false

    fun showInterAds() {}
}
