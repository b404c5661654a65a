// Stand-in for the two runnables androidx.core's ActivityRecreator posts around a legacy relaunch:
// kind 12 is handed the token being recreated, kind 13 unregisters the lifecycle callbacks.
package dispatch

import android.app.Application
import recreate.RecreateCallbacks

class DispatchRunnable(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any) : Runnable {
    override fun run() {
        // kind 12's token being recreated is read by nothing here
        if (kind != 12) (first as Application).unregisterActivityLifecycleCallbacks(second as RecreateCallbacks)
    }
}
