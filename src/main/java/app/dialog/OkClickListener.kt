/*
 * Confirms a single-field text dialog, and does nothing unless the dialog is showing. A non-blank
 * trimmed entry hides the soft keyboard and is passed to onOk together with the dialog, while a
 * blank one passes a reminder string to p_2.g1.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.jalleria.videophoto.R

class OkClickListener(
    val dialog: Dialog,
    val inputForm: AppCompatEditText,
    val onOk: (Dialog, String) -> Unit,
    val context: Context
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (dialog.isShowing) {
            // Trimming first makes "  " count as blank and delivers " Notes " as "Notes".
            val input = inputForm.text.toString().trim()
            if (!input.isBlank()) {
                // hide the soft keyboard before confirming
                ViewCompat.getWindowInsetsController(inputForm)?.hide(WindowInsetsCompat.Type.ime())
                // The dialog is handed over still open, so closing it is up to onOk.
                onOk.invoke(dialog, input)
            } else com.zipoapps.premiumhelper.util.p_2.g1(context, R.string.vp_please_not_leave_blank, false)
        }
        return Unit
    }
}
