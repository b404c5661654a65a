// Stand-in for ExoPlayer's Log: writes warnings to the Android log.
package mediautil

import android.util.Log

object MediaLog {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
