/*
 * Handles long presses for both lock screens: kind 0 shows the password layout's hint and any
 * other kind clears the PIN keypad's expression, each consuming the event by returning true.
 */
package app.ui.login

import android.view.View
import android.widget.FrameLayout
import com.jalleria.videophoto.widget.LayoutLoginPassword

class LoginLongClickListener(
    @JvmField val host: FrameLayout,
    @JvmField val kind: Int,
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        when (kind) {
            0 -> {
                val password = host as LayoutLoginPassword
                password.showHint()
                return true
            }

            else -> {
                val keypad = host as PinKeypadView
                PinKeypadView.clearExpression(keypad)
                return true
            }
        }
    }
}
