// Stand-in for Vungle's tracking-URL sender (TrackingUrlSender.a): nothing is sent from here; the URLs are kept.
package com.vungle.ads.internal.network

class TrackingUrlSender {
    @JvmField
    val pending = ArrayList<String>()

    companion object {
        @JvmStatic
        fun a(sender: TrackingUrlSender, url: String) { synchronized(sender.pending) { sender.pending.add(url) } }
    }
}
