// Stand-in for AppLovin's shaded ExoPlayer ListenerSet (w_2): a(set, event) sends one event to
// every listener; b_2 is the event.
package com.applovin.exoplayer2.l

class w_2 {
    @JvmField
    val listeners = ArrayList<Any?>()

    fun interface b_2 {
        fun invoke(listener: Any?)
    }

    companion object {
        @JvmStatic
        fun a(set: w_2, event: b_2) { for (l in ArrayList(set.listeners)) event.invoke(l) }
    }
}
