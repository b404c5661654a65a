// Stand-in for the PremiumHelper instance (com.zipoapps premiumhelper, not served): its shared
// component (B), its ad configuration (config) and its purchase state (h), which counts as premium only once a purchase is recorded.
package com.bumptech.glide.manager

class d_2 private constructor() {
    @JvmField
    val B = g4.e_2()

    @JvmField
    val h = Purchases()

    /** Its ad configuration: whether an interstitial may follow the current screen. */
    @JvmField
    val config = Config()

    class Config {
        @JvmField
        var enabled: Boolean = false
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
