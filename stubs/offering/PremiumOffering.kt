// Stand-in for PremiumHelper's premium offering (com.zipoapps premiumhelper, not served): it opens the
// offer screen (StartLikeProActivity). There is no store here: nothing can be bought, the user stays unpaid.
package offering

import android.app.Activity
import android.content.Intent
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity

object PremiumOffering {
    /** Shows the offer that removes the ads; [source] tells where it was opened from. */
    @JvmStatic
    fun show(activity: Activity, source: String, theme: Int) {
        activity.startActivity(Intent(activity, StartLikeProActivity::class.java))
    }
}
