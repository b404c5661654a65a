/*
 * Restarts RestarterService from any context when the service reports itself stopped and at least
 * one package is locked.
 */
package statusbar

import android.content.Context
import android.content.Intent
import app.util.AppHelper
import com.jalleria.videophoto.ui.applock.RestarterService

/** Keeps the app-lock service running while apps are locked. */
object StatusBarHelper {
    /** Starts the lock service again when it is not running and some app is locked. */
    fun scheduleRestart(context: Context) {
        // An empty locked list leaves nothing to guard, so no service is started.
        if (!RestarterService.isRunning && AppHelper.readLockedPackages(context).isNotEmpty()) {
            context.startService(Intent(context, RestarterService::class.java))
        }
    }
}
