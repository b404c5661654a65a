// Stand-in for helpers of the PremiumHelper and RxJava libraries as the merged holder calls them:
// run a task on a background thread, the library's preferences (its install time), and rethrowing
// errors that must not be swallowed.
package misc

import java.util.concurrent.Executors

object Helpers {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) {
        executor.execute(task)
    }

    fun getHelper(): Helpers = this

    fun getPreferences(): Preferences = Preferences

    fun throwIfFatal(error: Throwable) {
        if (error is VirtualMachineError || error is ThreadDeath || error is LinkageError) throw error
    }

    /** The library's own settings; the install time is never recorded here, so it is 0. */
    object Preferences {
        fun getInstallTime(): Long = 0L
    }
}
