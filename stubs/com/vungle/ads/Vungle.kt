// Stand-ins for Vungle SDK internals posted as callbacks: t_2.b runs a task of the SDK executor; A_2 is
// an ad whose load callbacks report "not loaded" (no ads are served here).
package com.vungle.ads

import com.vungle.ads.internal.executor.ExecutorTask

object t_2 {
    @JvmStatic
    fun b(task: ExecutorTask) = task.task.run()
}

class A_2 {
    @JvmField var loaded = false
    @JvmField var failedToLoad = false

    companion object {
        /** The load failed with [error]: the ad is marked as not loaded. */
        @JvmStatic
        fun a(ad: A_2, error: g1_2) = b(ad)

        @JvmStatic
        fun b(ad: A_2) {
            ad.loaded = false
            ad.failedToLoad = true
        }
    }
}
