// Stand-ins for ExoPlayer UI's StyledPlayerControlView track-selection parts: the settings popup,
// a track row (its group, index and name) and the control view that shows the chosen track.
package app.ui.animation

import android.widget.PopupWindow
import app.source.TrackGroup

class TrackGroupInfo(@JvmField val trackGroup: TrackGroup)

class TrackInfo(@JvmField val group: TrackGroupInfo, @JvmField val trackIndex: Int, @JvmField val name: String)

class SettingsPanel(@JvmField val popupWindow: PopupWindow)

class PlayerControlView(@JvmField val settingsPanel: SettingsPanel) {
    /** The name shown for the chosen track in the settings list. */
    var selectedTrackName: String? = null

    fun onTrackSelected(name: String) {
        selectedTrackName = name
    }
}
