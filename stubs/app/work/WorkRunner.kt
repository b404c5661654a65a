// Stand-in for WorkManager's WorkerWrapper: its result future, whose value becomes a
// CancelledMarker when the work is cancelled.
package app.work

class WorkRunner {
    class ResultFuture {
        @Volatile
        @JvmField
        var value: Any? = null
    }

    @JvmField
    val resultFuture = ResultFuture()
}
