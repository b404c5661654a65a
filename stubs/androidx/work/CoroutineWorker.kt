// Stand-in for WorkManager's CoroutineWorker (work-runtime-ktx, not on the class path): a ListenableWorker
// whose work is a suspend doWork(), run on a coroutine; the future it returns is set from h and g_2.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    @JvmField val job = Job()
    @JvmField val future: SettableFuture<ListenableWorker.Result> = SettableFuture.create()

    init {
        // A cancelled future cancels the running coroutine (f_2 kind 0).
        future.addListener(f_2(this, 0), DirectExecutor.INSTANCE)
    }

    abstract suspend fun doWork(): ListenableWorker.Result

    open suspend fun getForegroundInfo(): ForegroundInfo = throw IllegalStateException("Not implemented")

    override fun startWork(): ListenableFuture<ListenableWorker.Result> {
        CoroutineScope(Dispatchers.Default + job).launch { h(this@CoroutineWorker).invoke() }
        return future
    }

    @Suppress("UNCHECKED_CAST")
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        val infoJob = Job()
        val result = q_2(infoJob, SettableFuture.create())
        CoroutineScope(Dispatchers.Default + infoJob).launch { g_2(result, this@CoroutineWorker).invoke() }
        return result as ListenableFuture<ForegroundInfo>
    }

    override fun onStopped() {
        future.cancel(false)
    }

    companion object {
        @JvmStatic
        fun b(worker: CoroutineWorker) {
            if (worker.future.isCancelled) worker.job.cancel()
        }
    }
}
