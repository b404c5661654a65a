// Stand-ins for a library's media state (refreshed on request; no state is kept here) and task
// queue (drained in order).
package media

open class MediaStateHolder {
    /** Nothing here holds media state, so there is nothing to refresh. */
    fun refresh(force: Boolean) {
    }
}

class MediaTaskQueue {
    @JvmField val tasks = ArrayDeque<Runnable>()

    fun drain() {
        while (tasks.isNotEmpty()) tasks.removeFirst().run()
    }
}
