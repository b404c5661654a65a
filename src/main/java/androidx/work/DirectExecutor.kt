/*
 * Runs every submitted Runnable immediately on the caller's thread, before execute returns.
 */
package androidx.work

import java.util.concurrent.Executor

enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        command.run()
    }

    override fun toString(): String = "DirectExecutor"
}
