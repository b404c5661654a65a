/*
 * Starts a one-second countdown the first time this callback runs and never again while its flag
 * stays set. It shows the permission message and the starting count, then lazily creates a
 * main-looper Handler and a CountdownRunnable. All the mutable state (flag, counter, handler,
 * runnable) lives in Ref holders passed in from outside. The runnable receives the same counter,
 * handler and runnable holders, so the caller and each later tick all see one shared countdown.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.functions.Callback
import app.settings.SettingsLazyInit
import com.jalleria.videophoto.R
import kotlin.jvm.internal.Ref

class CountdownAction(
    private val countDownFlag: Ref.BooleanRef,
    private val messageView: TextView,
    private val context: Context,
    private val countView: TextView,
    private val counter: Ref.IntRef,
    private val handlerRef: Ref.ObjectRef<Handler?>,
    private val runnableRef: Ref.ObjectRef<Runnable?>,
    private val dialog: Dialog,
    private val okListener: SettingsLazyInit
) : Callback {

    /**
     * Throws ClassCastException if value is non-null and not a View.
     */
    override fun invoke(value: Any?) {
        val view = value as View?
        if (countDownFlag.element) return
        messageView.text = context.getString(R.string.this_course_requires_a_special_permission_to_open_an_app_outside_the_current_app_1)
        // The string resource is expected to hold a format placeholder for the remaining count.
        // With counter.element = 5, the placeholder receives 5.
        val countdownText = String.format(context.getString(R.string.permissionwill_grant_after_sec), counter.element)
        countView.text = countdownText

        // The Handler is bound to the main looper, so the posted tick runs on the thread that owns
        // the TextViews.
        if (handlerRef.element == null) handlerRef.element = Handler(Looper.getMainLooper())
        if (runnableRef.element == null) {
            runnableRef.element = CountdownRunnable(
                counter, countView, context, dialog,
                okListener, handlerRef, runnableRef
            )
        }
        // Removing before posting keeps at most one pending tick for this runnable, even if one
        // was already queued.
        handlerRef.element?.removeCallbacks(runnableRef.element!!)
        handlerRef.element?.postDelayed(runnableRef.element!!, 1000)
        countDownFlag.element = true
    }
}
