/*
 * Builds a Dialog whose content is a frame with a centred ProgressBar, its look set by the given
 * theme. release clears the show, cancel and dismiss listeners. After it runs, the dialog no
 * longer refers to whatever those listeners captured.
 */
package app.ui.login

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The presenter's full-screen loading dialog: a spinner over the screen while work runs. */
class FullscreenDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(FrameLayout(context).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
    }

    /** Drops the listeners, so a dismissed dialog holds nothing of its screen. */
    fun release() {
        setOnShowListener(null)
        setOnCancelListener(null)
        setOnDismissListener(null)
    }
}
