// Stand-in for ExoPlayer's AnalyticsCollector as the player's component listener reaches it: makes an
// event time and sends an event (a runnable told the event time) to its listeners.
package analytics

class AnalyticsHolder {
    fun createEventTime(): EventTime = EventTime(System.currentTimeMillis())

    fun sendEvent(eventTime: EventTime, eventId: Int, event: Runnable) {
        // eventTime and eventId go unrecorded here, unlike in ExoPlayer's collector.
        event.run()
    }
}

/** An analytics event with its payload (kind = the listener method); no listener is told when it runs. */
open class EventRunnable(@JvmField val eventTime: EventTime, @JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
