/*
 * Makes a span of dialog text clickable, styled bold in the primary colour. On click it runs the
 * supplied action and then closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.lists.ClickAction
import com.jalleria.videophoto.R

class DismissingSpan(
    private val listener: ClickAction,
    private val dialog: Dialog,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The listener runs before the dismiss, so it still sees an open dialog. The dismiss is
        // skipped when the dialog is no longer showing.
        listener.invoke()
        if (dialog.isShowing) dialog.dismiss()
    }

    override fun updateDrawState(paint: TextPaint) {
        // super applies the default link styling first. The two lines after it override only
        // boldness and colour.
        super.updateDrawState(paint)
        paint.isFakeBoldText = true
        paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
}
