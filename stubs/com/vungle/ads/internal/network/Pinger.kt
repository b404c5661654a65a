// Stand-in for Vungle's tracking-URL sender (l_2.a): nothing is sent from here; the URLs are kept.
package com.vungle.ads.internal.network

class l_2 {
    @JvmField
    val pending = ArrayList<String>()

    companion object {
        @JvmStatic
        fun a(sender: l_2, url: String) { synchronized(sender.pending) { sender.pending.add(url) } }
    }
}
