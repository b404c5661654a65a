// Stand-in for AppLovin's shaded ExoPlayer player UI: b() refreshes the controls and a() follows
// their hide/show animation; no player UI is drawn here, so both do nothing.
package com.applovin.exoplayer2.ui

class PlayerControls {
    companion object {
        @JvmStatic
        fun b(view: PlayerControls) {
        }

        @JvmStatic
        fun a(view: PlayerControls, animation: android.animation.ValueAnimator) {
        }
    }
}
