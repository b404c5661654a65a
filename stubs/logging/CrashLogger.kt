// Stand-in for Crashlytics' Logger: logs through android.util.Log at or above its level.
package logging

import android.util.Log

class CrashLogger(private val tag: String, private val level: Int) {
    fun canLog(level: Int): Boolean = level >= this.level || Log.isLoggable(tag, level)

    fun debug(message: String) {
        if (canLog(Log.DEBUG)) Log.d(tag, message)
    }

    fun error(message: String, error: Throwable?) {
        if (canLog(Log.ERROR)) Log.e(tag, message, error)
    }

    companion object {
        @JvmField
        val INSTANCE = CrashLogger("FirebaseCrashlytics", Log.INFO)
    }
}
