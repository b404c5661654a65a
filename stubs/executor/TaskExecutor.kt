// Stand-in for CameraX's GL-thread executor.
package executor

import java.util.concurrent.Executor

class TaskExecutor(private val target: Executor) : Executor {
    override fun execute(command: Runnable) = target.execute(command)
}
