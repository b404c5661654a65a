/*
 * Supplies a support-screen view on demand. Id 0 gives the message field, 1 the send button, and
 * any other id the toolbar, each looked up with findViewById on the activity.
 */
package app.support

import com.jalleria.videophoto.R
import android.view.View
import android.widget.EditText
import com.google.android.material.appbar.MaterialToolbar
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity

class ViewLookup(val ref: ContactSupportActivity, val id: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (id) {
            0 -> ref.findViewById<EditText>(R.id.edtSupportMessage)
            1 -> ref.findViewById<View>(R.id.btnSupportSend)
            else -> ref.findViewById<MaterialToolbar>(R.id.toolbarSupport)
        }
    }
}
