// Stand-in for a library work scheduler: its executor, and the work it runs when scheduled.
package scheduling

import java.util.concurrent.Executor

class WorkScheduler(@JvmField val executor: Executor) {
    @JvmField val pendingWork = ArrayList<Runnable>()
}
