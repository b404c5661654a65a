// Stand-in for DivKit's event tracker: records (data tag, event name) pairs.
package tracking

class EventTracker {
    val events = ArrayList<Pair<Any?, String>>()

    fun record(dataTag: Any?, name: String) { synchronized(events) { events.add(dataTag to name) } }
}
