// Stand-in for AppLovin's shaded ExoPlayer player UI: b() refreshes the controls and a() follows
// their hide/show animation; no player UI is drawn here, so both do nothing.
package com.applovin.exoplayer2.ui

class d_2 {
    companion object {
        @JvmStatic
        fun b(view: d_2) {
        }

        @JvmStatic
        fun a(view: d_2, animation: android.animation.ValueAnimator) {
        }
    }
}
