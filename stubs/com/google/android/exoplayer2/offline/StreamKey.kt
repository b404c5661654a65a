// Stand-in for ExoPlayer's StreamKey (exoplayer-common, not served): one stream of a period.
package com.google.android.exoplayer2.offline

import com.google.android.exoplayer2.Bundleable

data class StreamKey(@JvmField val periodIndex: Int, @JvmField val groupIndex: Int, @JvmField val streamIndex: Int) : Bundleable {
    companion object {
        @JvmField val f = Integer.toString(0, 36)
        @JvmField val g = Integer.toString(1, 36)
        @JvmField val h = Integer.toString(2, 36)
    }
}
