// Stand-in for Material's bottom-sheet "touch outside" click listener: a click outside the sheet
// cancels the dialog.
package app.ui.animation

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Unlike Material's listener, the dialog's cancelable setting is not checked first.
        if (dialog.isShowing) dialog.cancel()
    }
}
