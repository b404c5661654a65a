/*
 * Runs a login-screen action chosen by kind when invoked as a Callback: clearing input, showing a
 * help dialog or hiding the placeholder, always returning Done.INSTANCE.
 */
package app.ui.login

import com.jalleria.videophoto.R
import android.widget.TextView
import app.compat.setThrottledClickListener
import app.core.Done
import app.dialog.ActionDispatcher
import app.dialog.DialogHelper
import app.functions.Callback
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.widget.LayoutLoginPassword

class LoginActionHandler(
    @JvmField val host: LayoutLoginPassword,
    @JvmField val kind: Int,
) : Callback {

    override fun invoke(v: Any?): Any? {
        when (kind) {
            0 -> LayoutLoginPassword.onClearClick(host)
            1 -> {
                // The hint is disabled before the dialog is built, then hidden once the dialog is
                // shown.
                host.hintEnabled = false
                val dialog = DialogHelper.createDialog(host.context, R.layout.dialog_login_help, true)
                val lottieView = dialog.findViewById<LottieAnimationView>(R.id.ltHelp)
                val confirmBtn = dialog.findViewById<TextView>(R.id.btnOk)
                lottieView.playAnimation()
                confirmBtn!!
                // The OK button goes through ActionDispatcher kind 1 with the dialog and
                // animation, behind a throttled click listener.
                setThrottledClickListener(ActionDispatcher(1, dialog, lottieView), confirmBtn)
                // Skips show when the dialog is already visible.
                if (!dialog.isShowing) {
                    dialog.show()
                }
                host.hideHint()
            }

            // Kind 2 and every other value behave the same.
            2 -> host.hidePlaceHolder()
            else -> host.hidePlaceHolder()
        }
        return Done.INSTANCE
    }
}
