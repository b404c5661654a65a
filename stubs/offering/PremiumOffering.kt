// Stand-in for PremiumHelper's premium offering screen (com.zipoapps premiumhelper, not served).
// There is no billing here: the offer is only recorded, nothing can be bought, the user stays unpaid.
package offering

import android.app.Activity

object PremiumOffering {
    /** The source tag of each offer shown, oldest first. */
    val shownSources = ArrayList<String>()

    /** Shows the offer that removes the ads; [source] tells where it was opened from. */
    @JvmStatic
    fun show(activity: Activity, source: String, theme: Int) {
        shownSources.add(source)
    }
}
