/*
 * Callback that dismisses the given dialog when it is showing, otherwise does nothing, and returns
 * Unit.
 */
package app.dialog

import android.app.Dialog
import app.functions.Callback

class DismissDialogAction(private val dialog: Dialog, private val check: Int) :
    Callback {


    override fun invoke(p1: Any?): Any {

        if (dialog.isShowing) {
            dialog.dismiss()
        }
        return Unit
    }
}
