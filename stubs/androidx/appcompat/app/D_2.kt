// Stand-in for AppCompat's AppCompatDelegateImpl, with the action-mode fields its
// callback wrapper touches: the sub-decor (C_3), the action-mode popup (y) and the runnable that
// shows it (z), the window (n), the action-mode bar (x) and its fade animation (A_3), the activity
// callback (p) and the current action mode (w); K(), the status-guard refresh, and the fade-out's
// listener (s_2) do nothing here.
package androidx.appcompat.app

import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import insets.ViewAnimator

class D_2(@JvmField val n: Window, @JvmField val C_3: ViewGroup) {
    @JvmField var y: PopupWindow? = null
    /**
     * AppCompat's runnable shows the popup at the top, filling the width, and then fades the bar
     * in or makes it visible; this one only shows the popup at the top.
     */
    @JvmField var z: Runnable = Runnable { y?.showAtLocation(x, android.view.Gravity.TOP, 0, 0) }
    @JvmField var x: View? = null
    @JvmField var A_3: ViewAnimator? = null
    @JvmField var p: AppCompatCallback? = null
    @JvmField var w: androidx.appcompat.view.ActionMode? = null

    fun K() {
    }
}

/** The listener of the action-mode bar's fade-out. */
class s_2(owner: Any?, kind: Int) : AnimatorListenerAdapter()
