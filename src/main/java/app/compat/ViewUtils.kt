/*
 * Provides small View helpers for visibility, sizing, rotation, popup menus and keyboard hiding,
 * and wraps click callbacks in a 300 ms throttle through a kind-0 CallbackFunction. Plain-function
 * and static forms repeat the same extension functions for callers that cannot use Kotlin
 * extensions.
 */
package app.compat

import com.jalleria.videophoto.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog.ThrottledClickListener
import app.functions.Callback
import com.zipoapps.premiumhelper.util.p_2
import androidx.appcompat.view.ContextThemeWrapper as ThemeContextWrapper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.lang.ref.WeakReference

/**
 * The view must already have layout params, or the cast fails; the height is truncated, so a width
 * of 300 with a ratio of 0.55 gives a height of 165.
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

/**
 * The rotation, hardware layer and start go through a weak reference, while the 200 ms duration is
 * set on the compat wrapper taken from the same view.
 */
fun View.animateRotation(degrees: Float) {
    val animator = ViewCompat.animate(this)
    val viewRef = WeakReference(this)
    (viewRef.get() as View?)?.animate()?.rotation(degrees)
    (viewRef.get() as View?)?.animate()?.withLayer()
    animator.setDuration(200L)
    (viewRef.get() as View?)?.animate()?.start()
}

fun View.setThrottledClickListener(listener: Callback) {
    // Clicks that come within 300 ms of the previous one are dropped by the throttle, and the
    // kind-0 wrapper passes the clicked View on to the listener.
    setOnClickListener(ThrottledClickListener(300L, CallbackFunction(listener, 0)))
}

fun TextView.setTextColorRes(color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

fun EditText.resetTextInput() {
    // This hides the soft keyboard through the insets controller and does nothing when no
    // controller is available; the text itself is left as it is.
    ViewCompat.getWindowInsetsController(this)?.hide(WindowInsetsCompat.Type.ime())
}

fun View.showPopupMenu(menuRes: Int, listener: Callback) {
    // The themed wrapper makes the popup use PopupMenuTheme whatever the view's own theme is.
    PopupMenu(ThemeContextWrapper(context, R.style.PopupMenuTheme), this).apply {
        menuInflater.inflate(menuRes, menu)
        setOnMenuItemClickListener(PopupMenuClickListener(listener))
        show()
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

// Plain-function forms of the helpers above, as many callers write them
@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("setThrottledClickListenerOn")
fun setThrottledClickListener(listener: Callback, view: View) = view.setThrottledClickListener(listener)

/**
 * This behaves the same as setThrottledClickListener, with the arguments in the same order.
 */
fun throttleClicks(listener: Callback, view: View) = view.setThrottledClickListener(listener)

fun Context.showToast(message: Any, long: Boolean) = p_2.g1(this, message, long)

/**
 * These are static forms of the same helpers for Java callers.
 */
object ViewUtils {
    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun setOnClick(listener: Callback, view: View) = view.setThrottledClickListener(listener)

    @JvmStatic
    fun isRtl(view: View) = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
