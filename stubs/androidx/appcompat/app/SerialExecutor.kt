// Stand-in for AppCompat's SerialExecutor (L_2): runs queued tasks one after another on the
// delegate executor; c() schedules the next one (the app wraps each task in MultiTask kind 4).
package androidx.appcompat.app

import java.util.ArrayDeque
import java.util.concurrent.Executor

class L_2(private val delegate: Executor, private val wrap: (L_2, Runnable) -> Runnable) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        // AppCompat's executor schedules the next task itself once a task finishes; here only the
        // wrapper can call c().
        tasks.add(wrap(this, command))
        if (active == null) c()
    }

    @Synchronized
    fun c() {
        active = tasks.poll()
        active?.let { delegate.execute(it) }
    }
}
