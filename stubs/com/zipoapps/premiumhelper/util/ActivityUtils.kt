// Stand-in for PremiumHelper's activity helpers (com.zipoapps premiumhelper, not served), written
// from the app's calls after a long file task: a message, the task's end, a redraw.
package com.zipoapps.premiumhelper.util

import android.app.Activity
import android.content.Context

object ActivityUtils {
    /** Shows [message] (a string resource id or a text) as a toast. */
    @JvmStatic
    fun showMessage(context: Context, message: Any, long: Boolean) = p_2.g1(context, message, long)

    /** The end of a task: PremiumHelper's "happy moment", where its ads show nothing here. */
    @JvmStatic
    fun finishTask(activity: Activity) = p_2.u(activity)

    /** Redraws the activity's views. */
    @JvmStatic
    fun updateScreen(activity: Activity) = activity.window.decorView.invalidate()
}
