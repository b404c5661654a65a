// Stand-in for ExoPlayer's Log.
package logging

import android.util.Log

object PlayerLog {
    @JvmStatic
    fun error(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }
}
