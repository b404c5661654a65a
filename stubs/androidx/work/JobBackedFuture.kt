// Stand-in for WorkManager's JobListenableFuture: a ListenableFuture backed by the settable future c,
// cancelling its job when it is cancelled.
package androidx.work

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobBackedFuture(@JvmField val job: Job, @JvmField val c: SettableFuture<Any?>) : ListenableFuture<Any?> {
    override fun addListener(listener: Runnable, executor: Executor) = c.addListener(listener, executor)
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        job.cancel()
        return c.cancel(mayInterruptIfRunning)
    }
    override fun isCancelled(): Boolean = c.isCancelled
    override fun isDone(): Boolean = c.isDone
    override fun get(): Any? = c.get()
    override fun get(timeout: Long, unit: TimeUnit): Any? = c.get(timeout, unit)
}
