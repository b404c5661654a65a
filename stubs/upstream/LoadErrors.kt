// Stand-ins for ExoPlayer's Loader callback, its load event and its error actions.
package upstream

/**
 * Keeps only the task id; ExoPlayer's LoadEventInfo also holds the data spec and Uri.
 */
class LoadEventInfo(@JvmField val loadTaskId: Long)

class LoadErrorAction(@JvmField val type: Int)

object LoadErrorActions {
    @JvmField
    val DONT_RETRY = LoadErrorAction(2)
}

interface LoadErrorHandler {
    fun onLoadInterrupted(loadEventInfo: LoadEventInfo, elapsedMs: Long, durationMs: Long)

    fun onLoadLoaded(loadEventInfo: LoadEventInfo, elapsedMs: Long, durationMs: Long, loaded: Boolean)

    fun onLoadErrorHandled(loadEventInfo: LoadEventInfo, elapsedMs: Long, durationMs: Long, exception: java.io.IOException, errorCount: Int): LoadErrorAction
}
