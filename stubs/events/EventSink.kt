// Stand-in for a library event listener that receives tracked events by type.
package events

import tracking.TrackedEvent

fun interface EventSink {
    fun onEvent(type: Int, event: TrackedEvent)
}
