// Stand-in for the PremiumHelper instance (com.zipoapps premiumhelper, not served): its shared
// component (B) and its purchase state (h), which counts as premium only once a purchase is recorded.
package com.bumptech.glide.manager

class d_2 private constructor() {
    @JvmField
    val B = g4.e_2()

    @JvmField
    val h = Purchases()

    /** Set when the next app start is not to count (an update flow took the user away). */
    @Volatile
    @JvmField
    var ignoreNextAppStart = false

    fun g() {
        ignoreNextAppStart = true
    }

    class Purchases {
        @Volatile
        @JvmField
        var purchased: Boolean = false

        /** Whether the user has paid. */
        fun e(): Boolean = purchased
    }

    companion object {
        private val instance by lazy { d_2() }

        @JvmStatic
        fun j(): d_2 = instance
    }
}
