// Stand-in for a Vungle SDK utility callback: a() runs its action, b() runs it for a context.
package com.vungle.ads.internal.util

class i_2(@JvmField val action: Runnable) {
    companion object {
        @JvmStatic
        fun a(callback: i_2) = callback.action.run()

        /** Runs the callback for the app's [context] (the tracker start). */
        @JvmStatic
        fun b(context: android.content.Context, callback: i_2) = callback.action.run()
    }
}
