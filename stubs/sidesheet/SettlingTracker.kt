// Stand-in for Material's SideSheetBehavior.StateSettlingTracker: a runnable that keeps settling the
// sheet toward targetState (WorkRunnable kind 18) and posts itself again while it goes on.
package sidesheet

import androidx.work.WorkRunnable

class SettlingTracker(@JvmField val behavior: Any) : Runnable {
    @JvmField var posted = false
    @JvmField var targetState = 0
    @JvmField val queue = ArrayList<Runnable>()

    fun settleToState(state: Int) {
        targetState = state
        if (!posted) {
            posted = true
            // Only added to queue here, whereas Material's tracker posts itself to the sheet's
            // view.
            queue.add(this)
        }
    }

    override fun run() = WorkRunnable(this, 18).run()
}
