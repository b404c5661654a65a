/*
 * Drives a one-second countdown shown in a dialog. Each run decrements the shared counter and
 * rewrites the label. At zero it dismisses the dialog if it is still showing and calls onFinish;
 * otherwise it reposts itself through the shared handler and runnable refs.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.widget.TextView
import com.jalleria.videophoto.R
import kotlin.jvm.internal.Ref

class CountdownRunnable(
    val countTime: Ref.IntRef,
    val lblContent: TextView,
    val context: Context,
    val dialog: Dialog,
    val onFinish: () -> Any?,
    val handler: Ref.ObjectRef<Handler?>,
    val runnable: Ref.ObjectRef<Runnable?>
) : Runnable {
    override fun run() {
        // The decrement comes before formatting, so a counter starting at 5 shows 4 on the first
        // tick and reaches 0 on the fifth.
        --countTime.element
        lblContent.text = String.format(
            context.getString(R.string.vp_destruct_detect_message),
            countTime.element
        )
        if (countTime.element == 0) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            // Runs even when the dialog was already closed by other means.
            onFinish.invoke()
        } else {
            // schedule the next tick only while both handler and runnable are set
            handler.element?.let { postHandler ->
                runnable.element?.let { postHandler.postDelayed(it, 1000) }
            }
        }
    }
}
