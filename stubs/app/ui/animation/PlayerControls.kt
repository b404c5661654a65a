// Stand-ins for ExoPlayer UI's StyledPlayerControlView track-selection parts: the settings popup,
// a track row (its group, index and name) and the control view told of the chosen track.
package app.ui.animation

import android.widget.PopupWindow
import app.source.TrackGroup

class TrackGroupInfo(@JvmField val trackGroup: TrackGroup)

class TrackInfo(@JvmField val group: TrackGroupInfo, @JvmField val trackIndex: Int, @JvmField val name: String)

class SettingsPanel(@JvmField val popupWindow: PopupWindow)

class PlayerControlView(@JvmField val settingsPanel: SettingsPanel) {
    /** The chosen track; its name would show in the settings list, which is not drawn here. */
    fun onTrackSelected(name: String) {
    }
}
