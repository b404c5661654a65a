// Stand-in for Vungle SDK internals: an ad's presenter (y) and playback listener (l0_2) that are
// told an error (x_2.e, l0_2.a).
package com.vungle.ads.internal

import com.vungle.ads.E_2
import com.vungle.ads.g1_2

class y : E_2()

object x_2 {
    @JvmStatic
    fun e(presenter: y, error: g1_2) { presenter.onError?.invoke(error) }
}

class l0_2 : E_2() {
    companion object {
        @JvmStatic
        fun a(listener: l0_2, error: g1_2) { listener.onError?.invoke(error) }
    }
}
