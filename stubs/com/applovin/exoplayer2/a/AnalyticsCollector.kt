// Stand-in for AppLovin's shaded ExoPlayer AnalyticsCollector: x() releases its listeners.
package com.applovin.exoplayer2.a

class AnalyticsCollector {
    @JvmField val listeners = ArrayList<Any>()
    @JvmField var released = false

    companion object {
        @JvmStatic
        fun x(collector: AnalyticsCollector) {
            collector.listeners.clear()
            collector.released = true
        }
    }
}
