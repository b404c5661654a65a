// Stand-in for AppLovin's shaded ExoPlayer ListenerSet: a(set, event) sends one event to
// every listener; Event is the event.
package com.applovin.exoplayer2.l

class ListenerSet {
    @JvmField
    val listeners = ArrayList<Any?>()

    fun interface Event {
        fun invoke(listener: Any?)
    }

    companion object {
        @JvmStatic
        fun a(set: ListenerSet, event: Event) { for (l in ArrayList(set.listeners)) event.invoke(l) }
    }
}
