// Stand-ins for ExoPlayer's track selection parameters: the overrides that pin tracks of a group,
// and the track types that are turned off; the builder starts from existing parameters.
package app.trackselection

import app.source.TrackGroup

class TrackOverride(@JvmField val mediaTrackGroup: TrackGroup, @JvmField val trackIndices: List<Int>) {
    val type: Int get() = mediaTrackGroup.type
}

class TrackSelectionParametersBuilder(initial: TrackSelectionParameters) {
    val overrides = LinkedHashMap(initial.overrides)
    val disabledTrackTypes = HashSet(initial.disabledTrackTypes)

    /** Replaces any override of the same group. */
    fun addOverride(override: TrackOverride) = apply { overrides[override.mediaTrackGroup] = override }

    fun enableTrackType(type: Int) = apply { disabledTrackTypes.remove(type) }

    fun disableTrackType(type: Int) = apply { disabledTrackTypes.add(type) }
}

class TrackSelectionParameters(builder: TrackSelectionParametersBuilder?) {
    val overrides: Map<TrackGroup, TrackOverride> = builder?.overrides?.toMap() ?: emptyMap()
    val disabledTrackTypes: Set<Int> = builder?.disabledTrackTypes?.toSet() ?: emptySet()

    companion object {
        @JvmField
        val DEFAULT = TrackSelectionParameters(null)
    }
}
