// Stand-in for Crashlytics' CommonUtils.closeOrLog.
package ioutil

object Closer {
    fun closeOrLog(closeable: java.io.Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: java.io.IOException) {
            android.util.Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
