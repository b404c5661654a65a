// Stand-in for the analytics service the app reports events to (not rebuilt): it keeps the
// events it is given, in order, instead of sending them.
package app.core

object AnalyticsLogger {
    val events = mutableListOf<String>()

    fun logEvent(name: String) {
        events.add(name)
    }
}
