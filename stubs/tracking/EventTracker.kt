// Stand-in for DivKit's event tracker: told of (data tag, event name) pairs; nothing is tracked here.
package tracking

class EventTracker {
    fun record(dataTag: Any?, name: String) {}
}
