// Stand-in for CameraX's Logger.
package app.dispatch

import android.util.Log

object DebugLog {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
