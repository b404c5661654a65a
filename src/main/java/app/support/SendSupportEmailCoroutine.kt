/*
 * Reads the typed support message, calls ignoreNextReturn, passes the activity, address, subject
 * and message to k_2.c, and then finishes the activity.
 */
package app.support

import android.widget.EditText
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity

suspend fun sendSupportEmail(activity: ContactSupportActivity, email: String, subject: String?) {
    val message = (activity.e.value as EditText).text.toString()
    appcore.ignoreNextReturn()
    com.zipoapps.premiumhelper.util.k_2.c(activity, email, subject, message)
    activity.finish()
}
