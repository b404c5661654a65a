// CoroutineWorker's future is internal to work-runtime-ktx, whose start-work body this is.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.work

class StartWorkBlock(@JvmField val worker: CoroutineWorker) {
    /**
     * Each call runs doWork once and completes the worker's future on both paths: with the
     * returned result, or with the thrown Throwable, which includes a CancellationException.
     */
    suspend operator fun invoke() {
        // Any Throwable from doWork completes the worker's future instead of propagating.
        try {
            val result = worker.doWork()
            worker.future.set(result)
        } catch (e: Throwable) {
            worker.future.setException(e)
        }
    }
}
