/*
 * Calls `activity.g()` on every click; both branches of the `kind` switch do the same thing, so
 * `kind` does not change behaviour.
 */
package app.onboarding

import android.view.View
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity

class StartLikeProClickListener(
    private val activity: StartLikeProActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.g()
            }
            else -> {
                activity.g()
            }
        }
    }
}
