// Stand-in for the event-bus runnable that delivers a pending event on the main thread; no
// subscriber is registered here, so running it delivers nothing.
package tasks

import events.PendingEvent

class TaskRunnable(val owner: Any?, val event: PendingEvent, val kind: Int) : Runnable {
    override fun run() {
    }
}
