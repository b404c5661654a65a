// Stand-in for ExoPlayer's ColorInfo.
package com.google.android.exoplayer2.video

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.BundleableCreator

class ColorInfo(@JvmField val colorSpace: Int, @JvmField val colorRange: Int, @JvmField val colorTransfer: Int) : Bundleable {
    companion object {
        private val SPACE = Integer.toString(0, 36)
        private val RANGE = Integer.toString(1, 36)
        private val TRANSFER = Integer.toString(2, 36)
        /**
         * Skips the HDR static info that ExoPlayer's ColorInfo creator also reads.
         */
        @JvmField val CREATOR = BundleableCreator { ColorInfo(it.getInt(SPACE, -1), it.getInt(RANGE, -1), it.getInt(TRANSFER, -1)) }
    }
}
