// Stand-ins for library request plumbing posted through DispatchRunnable: a request whose callback
// hears errors (RequestHandle, RequestError), a Play-services style call whose session callback gets a
// Status (RequestRunner), queued tasks and work items, and the scheduled run of a WorkScheduler.
package app.dispatch

import scheduling.WorkScheduler
import status.Status

class RequestError(@JvmField val code: Int, message: String, cause: Throwable?) : Exception(message, cause)

fun interface RequestCallback {
    fun onError(error: RequestError)
}

class RequestHandle(@JvmField val callback: RequestCallback)

fun interface ResultCallback {
    fun onResult(status: Status)
}

class RequestSession(@JvmField val callback: ResultCallback)

class RequestRunner(@JvmField val session: RequestSession)

fun interface PendingTask {
    fun execute()
}

class WorkItem {
    @JvmField var completed = false

    fun complete() {
        completed = true
    }
}

class ScheduledRunnable(@JvmField val scheduler: WorkScheduler, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val work = ArrayList(scheduler.pendingWork)
        scheduler.pendingWork.clear()
        work.forEach { it.run() }
    }
}
