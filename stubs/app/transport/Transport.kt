// Stand-in for datatransport: TransportImpl (TransportHandle, with its destination context) and
// TransportRuntime (TransportRuntimeHolder) whose scheduler records what it is asked to send.
package app.transport

import app.priority.SendPriority

data class TransportContext(val backend: String, val priority: SendPriority) {
    fun withPriority(p: SendPriority) = copy(priority = p)
}

class TransportHandle(@JvmField val target: TransportContext)

class TransportRuntimeHolder {
    class Scheduler {
        val scheduled = ArrayList<Pair<TransportContext, Int>>()
        /**
         * Only records the request; nothing is uploaded, unlike datatransport's scheduler, which
         * schedules the upload.
         */
        fun schedule(context: TransportContext, attempt: Int) { synchronized(scheduled) { scheduled.add(context to attempt) } }
    }

    @JvmField
    val scheduler = Scheduler()

    companion object {
        private val instance = TransportRuntimeHolder()
        @JvmStatic
        fun getInstance() = instance
    }
}
