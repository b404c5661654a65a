/*
 * On cancel, removes the runnable held in one Ref box from the Handler held in another, so a post
 * that is still pending is dropped; nothing happens while either box is empty.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Handler
import kotlin.jvm.internal.Ref

class CancelListener(
    private val handler: Ref.ObjectRef<Handler?>,
    private val runnable: Ref.ObjectRef<Runnable?>,
) :
    DialogInterface.OnCancelListener {
    override fun onCancel(p0: DialogInterface) {
        if (handler.element != null && runnable.element != null) {
            handler.element!!.removeCallbacks(runnable.element!!)
        }
    }
}
