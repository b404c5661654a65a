package app.compat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import app.content.MainExecutor
import app.dialog.ThrottledClickListener
import app.functions.Callback
import app.theme.ThemeContextWrapper
import app.viewcompat.ViewCompat

/**
 * Height is width times ratio, truncated. For example, width 300 and ratio 0.75 give 225.
 */
fun View.applyAspectSize(width: Int, ratio: Float) {
    layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
        this.width = width
        height = (width * ratio).toInt()
    }
}

fun View.hide() {
    visibility = View.GONE
}

fun View.animateRotation(degrees: Float) {
    val animator = ViewCompat.animate(this)
    val viewRef = animator.viewRef
    (viewRef.get() as View?)?.animate()?.rotation(degrees)
    (viewRef.get() as View?)?.animate()?.withLayer()
    // Each step reads the view from the weak reference again, so a collected view is skipped
    // instead of failing.
    animator.setDuration(200L)
    (viewRef.get() as View?)?.animate()?.start()
}

fun View.setThrottledClickListener(listener: Callback<Any?, Any?>) {
    // The 300 ms interval is passed to ThrottledClickListener, and the callback receives the
    // clicked View.
    setOnClickListener(ThrottledClickListener(300L, CallbackFunction(listener, 0)))
}

fun TextView.setTextColorRes(color: Int) {
    setTextColor(MainExecutor.getColor(context, color))
}

fun EditText.resetTextInput() {
    ViewCompat.getInsetsController(this)?.impl?.hideIme()
}

fun View.showPopupMenu(menuRes: Int, listener: Callback<Any?, Any?>) {
    // The menu is inflated in a context wrapped with a fixed theme, so its style does not follow
    // the view's own theme.
    PopupMenu(ThemeContextWrapper(context, 2132017621), this).apply {
        menuInflater.inflate(menuRes, menu)
        setOnMenuItemClickListener(PopupMenuClickListener(listener))
        show()
    }
}

fun View.show() {
    visibility = View.VISIBLE
}
