// Stand-in for the Vungle SDK's executor wrapper: runs a task and, when it fails, runs the error
// action instead of passing the failure on.
package com.vungle.ads.internal.executor

import java.util.concurrent.Callable

object ErrorActionRunner {
    @JvmStatic
    fun a(task: Callable<*>, onError: () -> Unit): Any? = try {
        task.call()
    } catch (e: Exception) {
        onError()
        null
    }
}
