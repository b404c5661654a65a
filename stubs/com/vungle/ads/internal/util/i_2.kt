// Stand-in for a Vungle SDK utility callback: a() runs its action.
package com.vungle.ads.internal.util

class i_2(@JvmField val action: Runnable) {
    companion object {
        @JvmStatic
        fun a(callback: i_2) = callback.action.run()
    }
}
