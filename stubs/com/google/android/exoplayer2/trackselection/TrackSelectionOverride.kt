// Stand-in for ExoPlayer's TrackSelectionOverride: a track group and the chosen track indices.
package com.google.android.exoplayer2.trackselection

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.source.TrackGroup

class TrackSelectionOverride(@JvmField val mediaTrackGroup: TrackGroup, @JvmField val trackIndices: List<*>) : Bundleable {
    companion object {
        @JvmField val e = Integer.toString(0, 36)
        @JvmField val f = Integer.toString(1, 36)
    }
}
