// Stand-in for Crashlytics' analytics event receiver: gets app events to pass on to Analytics.
package analytics

import android.os.Bundle

interface EventReceiver {
    fun logAppEvent(params: Bundle)
}
