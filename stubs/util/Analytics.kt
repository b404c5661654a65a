// Stand-in for the app's analytics wiring (Firebase Analytics and PremiumHelper's event stream,
// not served): nothing listens to the event stream and nothing is sent anywhere.
package util

import com.google.firebase.analytics.FirebaseAnalytics
import model.AnalyticsEvent

/** The Firebase client, once one is set up. */
object AnalyticsHolder {
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null
}

/** The app's analytics events; nothing listens to the stream here, so an emitted event goes nowhere. */
object AnalyticsTracker {
    val events = EventStream()

    class EventStream {
        fun emit(event: AnalyticsEvent) {}
    }
}
