// Stand-in for the app's analytics wiring (Firebase Analytics and PremiumHelper's event stream,
// not served): events go to in-memory listeners, nothing is sent anywhere.
package util

import com.google.firebase.analytics.FirebaseAnalytics
import model.AnalyticsEvent

/** The Firebase client, once one is set up. */
object AnalyticsHolder {
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null
}

/** The app's analytics events; listeners receive each emitted event. */
object AnalyticsTracker {
    val events = EventStream()

    class EventStream {
        private val listeners = ArrayList<(AnalyticsEvent) -> Unit>()

        fun listen(listener: (AnalyticsEvent) -> Unit) {
            listeners.add(listener)
        }

        fun emit(event: AnalyticsEvent) = listeners.toList().forEach { it(event) }
    }
}
