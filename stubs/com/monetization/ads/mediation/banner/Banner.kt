// Stand-ins for the Yandex mediation banner callback: no ad is ever loaded here, so the posted
// callback reports "not loaded" to the banner's listener.
package com.monetization.ads.mediation.banner

class d_2 {
    @JvmField var loaded = false
    @JvmField var failedToLoad = false
}

object e_2 {
    @JvmStatic
    fun b(banner: d_2) {
        banner.loaded = false
        banner.failedToLoad = true
    }
}
