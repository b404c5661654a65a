/*
 * verifyPassword compares the entered PIN with the one stored in the app's auth model. On a match
 * it marks the session unlocked and closes the login screen, opening home unless the login came
 * from the background. billingManager is made on first use.
 */
package loginflow

import android.content.Intent
import app.ui.ProgressPresenter
import com.jalleria.videophoto.ui.main.HomeActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import managers.BillingManager

/** Presenter of the login screen: the purchase check and what follows an accepted PIN. */
class LoginPresenter(val activity: LoginActivity) : ProgressPresenter(activity) {

    val billingManager by lazy { BillingManager(activity) }

    /** The PIN was accepted: the session counts as unlocked. */
    fun onUnlocked() {
        // Status 1 and the unlock time are written to the app-wide instance, where other screens
        // read them.
        appcore.appInstance().authModel.status = 1L
        appcore.appInstance().lastUnlockTime = System.currentTimeMillis()
    }

    /** Checks a PIN against the stored one; a match unlocks and opens home. */
    fun verifyPassword(password: String, fromBackground: Boolean): Boolean {
        // A plain string comparison; a mismatch returns false with nothing changed and the screen
        // left open.
        if (appcore.appInstance().authModel.password != password) return false
        onUnlocked()
        // A login from the background only finishes, which shows the screen below again. Otherwise
        // home opens with CLEAR_TOP and SINGLE_TOP, reusing a running home and closing the screens
        // above it.
        if (!fromBackground) {
            activity.startActivity(
                Intent(activity, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
        activity.finish()
        return true
    }
}
