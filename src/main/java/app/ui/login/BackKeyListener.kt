/*
 * Routes key events from two lock screens. Kind 0 hands them to the password layout's static
 * handler. Any other kind treats the host as a PIN keypad, whose back-key release tears down the
 * overlay held by the callback's service and resumes monitoring.
 */
package app.ui.login

import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.jalleria.videophoto.ui.applock.RestarterService
import com.jalleria.videophoto.widget.LayoutLoginPassword

class BackKeyListener(
    @JvmField val host: FrameLayout,
    @JvmField val kind: Int,
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?) = when (kind) {
        0 -> LayoutLoginPassword.onKey(host as LayoutLoginPassword, keyCode, event)
        else -> (host as PinKeypadView).run {
            val callback = lockCallback
            // A released back key is always consumed; the overlay is closed when a callback is set.
            if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (callback != null) {
                    // The callback's service is cast to RestarterService, so only callbacks
                    // holding that service type work here.
                    val service = callback.service as RestarterService
                    service.isLockShowing = false
                    // A failing removeView is only logged, so the flags below are still reset and
                    // the view reference cleared.
                    try {
                        if (service.lockView != null) {
                            service.windowManager.removeView(service.lockView)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    service.lockView = null
                    service.onOverlayRemoved()
                    val pkg = callback.packageName as String
                    // The state goes back to default when the locked package is the current one,
                    // is already unlocked, or nothing is unlocked yet.
                    if (pkg == service.currentPackageName || service.unlockedPackages.contains(pkg) || service.unlockedPackages.isEmpty()) {
                        service.updateState(RestarterService.DEFAULT_STATE)
                    }
                    // Monitoring restarts whether or not the state was reset.
                    service.startMonitoring()
                }
                true
            } else {
                false
            }
        }
    }
}
