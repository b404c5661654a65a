/*
 * Wraps ProgressPresenter's dialog for the settings screen and restarts the app from the login
 * screen.
 */
package app.settings

import android.content.Intent
import app.ui.ProgressPresenter
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.jalleria.videophoto.ui.settings.SettingsActivity

/** Presenter of the settings screen: the loading dialog and the restart after a reset. */
class SettingsPresenter(val activity: SettingsActivity) : ProgressPresenter(activity) {

    fun hideLoading() = dismissDialog()

    /** Starts the app again from the login screen, in a new task. */
    fun restartApp() {
        hideLoading()
        // NEW_TASK with CLEAR_TASK drops the existing back stack, and finishAffinity closes this
        // task's remaining screens, so the login screen starts with no older screens under it.
        activity.startActivity(
            Intent(activity, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finishAffinity()
    }
}
