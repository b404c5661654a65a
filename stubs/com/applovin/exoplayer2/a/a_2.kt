// Stand-in for AppLovin's shaded ExoPlayer AnalyticsCollector: x() releases its listeners.
package com.applovin.exoplayer2.a

class a_2 {
    @JvmField val listeners = ArrayList<Any>()
    @JvmField var released = false

    companion object {
        @JvmStatic
        fun x(collector: a_2) {
            collector.listeners.clear()
            collector.released = true
        }
    }
}
