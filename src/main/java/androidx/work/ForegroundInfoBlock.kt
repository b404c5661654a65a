package androidx.work

class ForegroundInfoBlock(
    @JvmField val future: q_2,
    @JvmField val worker: CoroutineWorker
) {
    /**
     * Hands the worker's foreground info to future.c.set().
     */
    suspend operator fun invoke() {
        future.c.set(worker.getForegroundInfo())
    }
}
