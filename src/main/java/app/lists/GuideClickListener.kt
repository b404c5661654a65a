/*
 * Forwards a view click to the permission guide activity's onActionClicked; both kind branches
 * make the same call.
 */
package app.lists

import android.view.View
import com.jalleria.videophoto.ui.applock.PermissionGuideActivity

class GuideClickListener(
    private val activity: PermissionGuideActivity,
    private val kind: Int
) : Callback<View> {
    override fun invoke(view: View) = when (kind) {
        0 -> activity.onActionClicked()
        else -> activity.onActionClicked()
    }
}
