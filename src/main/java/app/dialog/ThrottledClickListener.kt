/*
 * Debounces clicks by elapsed realtime. lastClick starts at 0, so the first click always passes.
 * For example, with intervalMs 500, clicks at 1000 and 1300 ms pass only the first, and a click at
 * 1600 passes again, because a blocked click does not move lastClick.
 */
package app.dialog

import android.os.SystemClock
import android.view.View
import app.functions.Callback

/** Passes a click on to [action] unless the previous one was less than [intervalMs] ago. */
class ThrottledClickListener(private val intervalMs: Long, private val action: Callback) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < intervalMs) return
        lastClick = now
        action(v)
    }
}
