// Stand-in for PremiumHelper's "show an interstitial" action (not served): ads show nothing here,
// so the action does nothing.
package action

class PremiumAction(val premiumHelper: Any?) : () -> Unit {
    override fun invoke() {}
}
