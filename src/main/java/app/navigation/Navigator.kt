/*
 * Starts LoginActivity with the opened_by_user extra. From an Activity it is started for a result
 * under requestCode; from any other Context it is started plainly and requestCode plays no part.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jalleria.videophoto.ui.security.login.LoginActivity

/** Opens screens by their role. */
object Navigator {
    /** The login screen; [openedByUser] makes it take a new PIN (after a reset or from settings). */
    fun openLogin(context: Context, openedByUser: Boolean, requestCode: Int) {
        val intent = Intent(context, LoginActivity::class.java).putExtra("opened_by_user", openedByUser)
        if (context is Activity) context.startActivityForResult(intent, requestCode) else context.startActivity(intent)
    }
}
