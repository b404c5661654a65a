// Stand-in for OkHttp's TaskRunner: the shared runner executes tasks on a cached thread pool.
package scheduling

class TaskScheduler private constructor() {
    private val executor = java.util.concurrent.Executors.newCachedThreadPool()

    fun execute(task: Runnable) = executor.execute(task)

    companion object {
        @JvmField
        val shared = TaskScheduler()
    }
}
