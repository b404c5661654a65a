// Stand-in for AppLovin's shaded ExoPlayer player UI: b() refreshes the controls.
package com.applovin.exoplayer2.ui

class d_2 {
    @JvmField var updates = 0

    companion object {
        @JvmStatic
        fun b(view: d_2) {
            view.updates++
        }
    }
}
