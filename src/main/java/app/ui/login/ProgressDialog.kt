/*
 * Shows a PercentageView in a dialog whose window background is transparent.
 */
package app.ui.login

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.jalleria.videophoto.widget.PercentageView

/** The presenter's progress dialog for long file operations: a percentage that counts up. */
class ProgressDialog(context: Context) : Dialog(context) {
    val percentageView = PercentageView(context)

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 120 dp converted to pixels: at density 2.0 the view is 240 by 240 px.
        val size = (120 * context.resources.displayMetrics.density).toInt()
        setContentView(percentageView, android.view.ViewGroup.LayoutParams(size, size))
    }
}
