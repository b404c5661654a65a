// Stand-ins for ExoPlayer's Util.SDK_INT and SntpClient's state and log.
package platform

object Platform {
    @JvmField
    val SDK_INT = android.os.Build.VERSION.SDK_INT
}

object TimeSync {
    @JvmField
    val lock = Any()

    @JvmField
    var initialized = false

    fun logError(tag: String, message: String, e: Throwable) {
        android.util.Log.e(tag, message, e)
    }
}
