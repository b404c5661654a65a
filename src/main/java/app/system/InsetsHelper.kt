/*
 * Sets the system-bar behaviour on a given WindowInsetsController, an API that exists from API 30.
 */
package app.system

import android.view.WindowInsetsController

object InsetsHelper {
    /** Hidden system bars come back for a moment when the user swipes from the edge. */
    fun configure(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
