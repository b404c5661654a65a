// Stand-in for a Vungle SDK executor task.
package com.vungle.ads.internal.executor

class ExecutorTask(@JvmField val task: Runnable)
