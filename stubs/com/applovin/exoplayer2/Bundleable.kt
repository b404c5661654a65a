// Stand-in for AppLovin's shaded ExoPlayer Bundleable (g_2) and its Creator (g_2.a_2).
package com.applovin.exoplayer2

import android.os.Bundle

interface g_2 {
    fun toBundle(): Bundle

    interface a_2 {
        fun fromBundle(bundle: Bundle): g_2
    }
}
