/*
 * Button callback that dismisses a dialog and then runs an optional listener, with check setting
 * the rules: the listener must be non-null in modes 1 and 2, and only mode 2 runs it even when the
 * dialog is no longer showing.
 */
package app.dialog

import android.app.Dialog
import app.functions.Callback
import app.functions.ValueProvider

class DialogButtonAction(
    private val dialog: Dialog,
    private val listener: ValueProvider?,
    private val check: Int
) : Callback {

    override fun invoke(p1: Any?): Any {

        when (check) {
            0 -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                    if (listener != null)
                        listener.invoke()
                }
            }

            1 -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                    listener!!.invoke()
                }
            }

            2 -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                // Runs outside the isShowing check, so a second tap on an already closed dialog
                // still calls the listener.
                listener!!.invoke()
            }

            else -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                    listener?.invoke()
                }
            }

        }
        // Callback must return Any, so Unit is returned in every mode.
        return Unit
    }

}
