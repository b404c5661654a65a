// Stand-in for ExoPlayer's ExoPlayerImpl as far as track selection goes: it keeps the track
// selection parameters set on it. There is no playback on this host.
package app.player

import app.playerbase.BasePlayer
import app.trackselection.TrackSelectionParameters

class PlayerImpl : BasePlayer() {
    private var parameters = TrackSelectionParameters.DEFAULT

    fun getTrackSelectionParameters(): TrackSelectionParameters = parameters

    fun setTrackSelectionParameters(value: TrackSelectionParameters) {
        // Only stores the value; ExoPlayer also passes it to its track selector and notifies its
        // listeners.
        parameters = value
    }
}
