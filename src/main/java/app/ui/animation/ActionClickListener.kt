/*
 * Handles clicks with one listener class that branches on `kind` and casts its four fields per
 * branch. Kind 0 applies a track choice to a player from a settings popup, and any other kind
 * moves focus to the clicked view and then runs bound actions under the "click" trigger.
 */
package app.ui.animation

import android.view.View
import androidx.appcompat.widget.s_2
import app.collect.FixedLists
import app.div.DivContext
import app.player.PlayerImpl
import app.playerbase.BasePlayer
import app.source.TrackGroup
import app.trackselection.TrackOverride
import app.trackselection.TrackSelectionParameters
import app.trackselection.TrackSelectionParametersBuilder
import com.zipoapps.premiumhelper.util.p_2

class ActionClickListener(
    @JvmField val owner: Any,
    @JvmField val host: Any,
    @JvmField val source: Any,
    @JvmField val extra: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Nothing happens when the player does not offer command 29; otherwise a single-index
            // override for the source group replaces the selection, the track's type is enabled,
            // its name is reported, and the settings popup is closed.
            0 -> with(owner as PlayerControlView) {
                val basePlayer = host as BasePlayer
                // 29: command for changing the track selection parameters
                if (basePlayer.isCommandAvailable(29)) {
                    val player = basePlayer as PlayerImpl
                    val builder = TrackSelectionParametersBuilder(player.getTrackSelectionParameters())
                    val track = extra as TrackInfo
                    val trackIndices = FixedLists.of(track.trackIndex)
                    builder.addOverride(TrackOverride(source as TrackGroup, trackIndices))
                    builder.enableTrackType(track.group.trackGroup.type)
                    player.setTrackSelectionParameters(TrackSelectionParameters(builder))
                    onTrackSelected(track.name)
                    settingsPanel.popupWindow.dismiss()
                }
            }
            else -> {
                val divContext = owner as DivContext
                val actionBinder = host as s_2
                val targetView = source as View
                val actions = extra as List<*>
                p_2.B(view, divContext.divView.inputFocusTracker)
                // Focus is moved to the clicked view before the actions run, so any handler that
                // reads focus sees this view.
                view.requestFocus()
                actionBinder.f(divContext, targetView, actions, "click")
            }
        }
    }
}
