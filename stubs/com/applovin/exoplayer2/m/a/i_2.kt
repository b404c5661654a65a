// Stand-in for AppLovin's shaded ExoPlayer SphericalGLSurfaceView: a() releases its surface.
package com.applovin.exoplayer2.m.a

import android.view.Surface

class i_2(@JvmField var surface: Surface?) {
    companion object {
        @JvmStatic
        fun a(view: i_2) {
            view.surface?.release()
            view.surface = null
        }
    }
}
