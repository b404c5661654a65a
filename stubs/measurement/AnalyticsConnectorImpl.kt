// Stand-in for Firebase Analytics' connector: no analytics service is reached from here; the
// logged events are kept in order.
package measurement

import android.os.Bundle

class AnalyticsConnectorImpl {
    val events = ArrayList<Triple<String, String, Bundle>>()

    fun logEvent(origin: String, name: String, params: Bundle) { synchronized(events) { events.add(Triple(origin, name, params)) } }
}
