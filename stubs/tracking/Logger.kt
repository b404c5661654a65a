// Stand-ins for a library logger and its tracked event.
package tracking

import android.util.Log

object Logger {
    @JvmStatic
    fun log(value: String?, tag: String) {
        Log.d(tag, value ?: "null")
    }
}

class TrackedEvent(@JvmField val name: String)
