package androidx.work

class g_2(
    @JvmField val k: q_2,
    @JvmField val l: CoroutineWorker
) {
    /**
     * Hands the worker's foreground info to k.c.set().
     */
    suspend operator fun invoke() {
        k.c.set(l.getForegroundInfo())
    }
}
