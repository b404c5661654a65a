/*
 * Dialog dismiss hook chosen by mode. Mode 0 removes a runnable from a handler, both read from Ref
 * boxes and skipped if either is empty, so a pending post is dropped. Any other mode casts p1 and
 * p2 and forwards them with the dialog to a_2.b.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Handler
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

class DismissListener(
    private val mode: Int,
    private val p1: Any?,
    private val p2: Any?,
) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface) {
        when (mode) {

            0 -> {
                val handler = p1 as Ref.ObjectRef<Handler?>
                val runnable = p2 as Ref.ObjectRef<Runnable?>
                if (handler.element != null && runnable.element != null) {
                    handler.element!!.removeCallbacks(runnable.element!!)
                }
            }


            else -> {
                com.applovin.impl.mediation.debugger.ui.a.a_2.b(
                    p1 as com.applovin.impl.mediation.debugger.ui.a.a_2,
                    p2 as ViewGroup,
                    p0
                )
            }


        }

    }
}
