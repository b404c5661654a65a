// Stand-in for ExoPlayer's StreamKey (exoplayer-common, not served): one stream of a period.
package com.google.android.exoplayer2.offline

data class StreamKey(@JvmField val periodIndex: Int, @JvmField val groupIndex: Int, @JvmField val streamIndex: Int) : J2.f_2 {
    companion object {
        @JvmField val f = Integer.toString(0, 36)
        @JvmField val g = Integer.toString(1, 36)
        @JvmField val h = Integer.toString(2, 36)
    }
}
