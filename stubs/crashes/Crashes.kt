// Stand-in for Firebase Crashlytics' controller: its background worker, the task that writes a fatal
// report (kept in the controller, nothing is sent), and the bounded wait for that task.
package crashes

import config.SettingsProvider
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class CrashWorker {
    private val executor = Executors.newSingleThreadExecutor()
    fun submit(task: Callable<*>): Future<*> = executor.submit(task)
}

data class FatalReport(val timestamp: Long, val error: Throwable, val threadName: String)

class CrashController(@JvmField val worker: CrashWorker = CrashWorker()) {
    val fatalReports = ArrayList<FatalReport>()
}

class UncaughtExceptionTask(
    private val controller: CrashController,
    private val timestamp: Long,
    private val error: Throwable,
    private val thread: Thread,
    private val settings: SettingsProvider
) : Callable<Any?> {
    override fun call(): Any? {
        if (settings.collectReports) synchronized(controller.fatalReports) {
            controller.fatalReports.add(FatalReport(timestamp, error, thread.name))
        }
        return null
    }
}

object TaskAwaiter {
    /** Waits up to 4 seconds; a timeout throws TimeoutException, a failed task its cause. */
    @JvmStatic
    fun await(task: Future<*>): Any? = try {
        task.get(4, TimeUnit.SECONDS)
    } catch (e: ExecutionException) {
        throw (e.cause as? Exception ?: e)
    }
}
