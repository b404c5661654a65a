// Stand-in for AppLovin's shaded ExoPlayer SphericalGLSurfaceView: a() releases its surface.
package com.applovin.exoplayer2.m.a

import android.view.Surface

class SphericalGLSurfaceView(@JvmField var surface: Surface?) {
    companion object {
        @JvmStatic
        fun a(view: SphericalGLSurfaceView) {
            view.surface?.release()
            view.surface = null
        }
    }
}
