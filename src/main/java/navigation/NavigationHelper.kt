/*
 * Starts the home activity from any context with a plain intent, setting no extras or flags.
 */
package navigation

import android.content.Context
import android.content.Intent

object NavigationHelper {
    /** Opens the home screen (com.jalleria.videophoto.ui.main.HomeActivity). */
    fun openHome(context: Context) {
        context.startActivity(Intent(context, com.jalleria.videophoto.ui.main.HomeActivity::class.java))
    }
}
