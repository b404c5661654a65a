// Stand-in for AppLovin's shaded ExoPlayer player UI: b() refreshes the controls.
package com.applovin.exoplayer2.ui

class d_2 {
    @JvmField var updates = 0
    /** The controls' animated position (0 shown .. 1 hidden), set by the hide/show animation. */
    @JvmField var animatedFraction = 0f

    companion object {
        @JvmStatic
        fun b(view: d_2) {
            view.updates++
        }

        @JvmStatic
        fun a(view: d_2, animation: android.animation.ValueAnimator) {
            view.animatedFraction = animation.animatedValue as Float
            view.updates++
        }
    }
}
