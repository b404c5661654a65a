// Stand-in for ExoPlayer's AnalyticsCollector (exoplayer-core, not served): sends events to its
// listeners, and releases them when the player is released.
package analytics

interface AnalyticsListener {
    fun onPlayerReleased(eventTime: EventTime) {}
}

class ListenerSet {
    @JvmField val listeners = ArrayList<AnalyticsListener>()
    @JvmField var released = false

    fun release() {
        listeners.clear()
        released = true
    }
}

class AnalyticsCollector {
    @JvmField val listeners = ListenerSet()

    fun currentEventTime(): EventTime = EventTime(System.currentTimeMillis())

    fun sendEvent(eventTime: EventTime, eventId: Int, event: (AnalyticsListener) -> Unit) {
        // eventTime and eventId are ignored here, whereas ExoPlayer's collector records the event
        // time per event id.
        ArrayList(listeners.listeners).forEach(event)
    }
}
