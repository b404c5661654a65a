// Stand-in for Firebase Analytics (not served): logged events are kept in memory, nothing is sent.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics {
    val events = ArrayList<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }
}
