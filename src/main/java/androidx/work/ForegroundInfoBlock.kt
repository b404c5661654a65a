/*
 * Suspending body that computes a CoroutineWorker's foreground info and completes the given future
 * with it.
 */
package androidx.work

class ForegroundInfoBlock(
    @JvmField val future: JobBackedFuture,
    @JvmField val worker: CoroutineWorker
) {
    /**
     * Hands the worker's foreground info to future.c.set().
     */
    suspend operator fun invoke() {
        future.c.set(worker.getForegroundInfo())
    }
}
