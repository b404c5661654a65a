/*
 * Supplies objects for the permission guide activity on demand. Kind 0 returns the activity's
 * WindowManager. Any other kind inflates view_permission_guide with no parent, so the caller must
 * supply the layout params.
 */
package app.lists

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.applock.PermissionGuideActivity

class GuideViewFactory(
    private val activity: PermissionGuideActivity,
    private val kind: Int          // 0 = window_manager, 1 = inflater
) : ValueProvider<Any?> {

    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            }
            else -> {
              return  LayoutInflater.from(activity).inflate(R.layout.view_permission_guide, null)
            }
        }
    }
}
