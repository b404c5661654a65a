// Stand-in for PremiumHelper's "show an interstitial" action (not served): ads show nothing here,
// so the action only counts how often it was asked to show one.
package action

class PremiumAction(val premiumHelper: Any?) : () -> Unit {
    var requests = 0
        private set

    override fun invoke() {
        requests++
    }
}
