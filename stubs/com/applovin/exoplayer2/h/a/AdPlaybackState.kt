// Stand-in for AppLovin's shaded AdPlaybackState and AdPlaybackState.AdGroup,
// rebuilt from a Bundle.
package com.applovin.exoplayer2.h.a

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class AdPlaybackState(@JvmField val adGroupTimesUs: LongArray, @JvmField val contentDurationUs: Long) : g_2 {
    override fun toBundle() = Bundle().apply {
        putLongArray("1", adGroupTimesUs); putLong("3", contentDurationUs)
    }

    /**
     * Keeps only the time and count; ExoPlayer's AdGroup also holds ad URIs, states and durations.
     */
    class AdGroup(@JvmField val timeUs: Long, @JvmField val count: Int) : g_2 {
        override fun toBundle() = Bundle().apply { putLong("0", timeUs); putInt("1", count) }

        companion object {
            @JvmStatic
            fun b(bundle: Bundle) = AdGroup(bundle.getLong("0"), bundle.getInt("1", -1))
        }
    }

    companion object {
        @JvmStatic
        fun b(bundle: Bundle) = AdPlaybackState(bundle.getLongArray("1") ?: LongArray(0), bundle.getLong("3", Long.MIN_VALUE + 1))
    }
}
