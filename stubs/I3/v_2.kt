// Stand-in for ExoPlayer's TrackSelectionOverride: a track group and the chosen track indices.
package I3

class v_2(@JvmField val mediaTrackGroup: n3.g0_2, @JvmField val trackIndices: List<*>) : J2.f_2 {
    companion object {
        @JvmField val e = Integer.toString(0, 36)
        @JvmField val f = Integer.toString(1, 36)
    }
}
