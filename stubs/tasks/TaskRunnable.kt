// Stand-in for the event-bus runnable that delivers a pending event on the main thread.
package tasks

import events.PendingEvent

class TaskRunnable(val owner: Any?, val event: PendingEvent, val kind: Int) : Runnable {
    var delivered: Boolean = false
        private set

    override fun run() {
        delivered = true
    }
}
