// Stand-ins for a library's media state (refreshed on request) and task queue (drained in order).
package media

open class MediaStateHolder {
    @JvmField var refreshes = 0
    @JvmField var lastForced = false

    fun refresh(force: Boolean) {
        refreshes++
        lastForced = force
    }
}

class MediaTaskQueue {
    @JvmField val tasks = ArrayDeque<Runnable>()

    fun drain() {
        while (tasks.isNotEmpty()) tasks.removeFirst().run()
    }
}
