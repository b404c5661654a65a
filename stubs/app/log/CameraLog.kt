// Stand-in for CameraX's Logger.
package app.log

import android.util.Log

object CameraLog {
    @JvmStatic
    fun error(tag: String, message: String) { Log.e(tag, message) }
}
