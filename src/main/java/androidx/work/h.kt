// CoroutineWorker's future is internal to work-runtime-ktx, whose start-work body this is.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.work

class h(@JvmField val j: CoroutineWorker) {
    suspend operator fun invoke() {
        // Any Throwable from doWork completes the future through j() instead of propagating.
        try {
            val result = j.doWork()
            j.future.set(result)
        } catch (e: Throwable) {
            j.future.setException(e)
        }
    }
}
