// Stand-in for ExoPlayer's AnalyticsCollector as the player's component listener reaches it: makes an
// event time and sends an event (a runnable told the event time) to its listeners.
package analytics

class AnalyticsHolder {
    @JvmField val sentEvents = ArrayList<Int>()

    fun createEventTime(): EventTime = EventTime(System.currentTimeMillis())

    fun sendEvent(eventTime: EventTime, eventId: Int, event: Runnable) {
        sentEvents.add(eventId)
        event.run()
    }
}

/** An analytics event with its payload, delivered when run (kind = the listener method). */
open class EventRunnable(@JvmField val eventTime: EventTime, @JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    @JvmField var delivered = false

    override fun run() {
        delivered = true
    }
}
