/*
 * Each invoke gives one part of the login screen by kind: the password layout, a host of kind 1,
 * the presenter, or a back press.
 */
package loginflow

import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.jalleria.videophoto.widget.LayoutLoginPassword
import host.LoginHost

/** Lazy parts of the login screen, picked by kind; kind 3 is the toolbar's back arrow. */
class ActivityAction(private val activity: LoginActivity, private val kind: Int) : () -> Any? {
    /**
     * Every call does the work again: a fresh view lookup or a new LoginHost. Any kind outside 0–2
     * presses back and returns Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.findViewById<LayoutLoginPassword>(R.id.layoutLoginPassword)
        1 -> LoginHost(activity, 1)
        2 -> activity.loginPresenter()
        else -> activity.onBackPressed()
    }
}
