// Stand-ins for ExoPlayer's track selection parameters: the overrides that pin tracks of a group
// (no track type is ever turned off here); the builder starts from existing parameters.
package app.trackselection

import app.source.TrackGroup

class TrackOverride(@JvmField val mediaTrackGroup: TrackGroup, @JvmField val trackIndices: List<Int>)

class TrackSelectionParametersBuilder(initial: TrackSelectionParameters) {
    val overrides = LinkedHashMap(initial.overrides)

    /** Replaces any override of the same group. */
    fun addOverride(override: TrackOverride) = apply { overrides[override.mediaTrackGroup] = override }

    /** Turns [type] back on; no type is turned off here, so nothing changes. */
    fun enableTrackType(type: Int) = this
}

class TrackSelectionParameters(builder: TrackSelectionParametersBuilder?) {
    val overrides: Map<TrackGroup, TrackOverride> = builder?.overrides?.toMap() ?: emptyMap()

    companion object {
        @JvmField
        val DEFAULT = TrackSelectionParameters(null)
    }
}
