/*
 * Reacts to taps on intruder items and toolbar actions, chosen by type. It opens the photo slider,
 * updates or toggles the selection, or sends one item or the selected intruders to the activity's
 * tag-15 action.
 */
package app.intruder

import android.content.Intent
import app.model.IntruderModel
import app.core.TaggedHolder
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import com.jalleria.videophoto.ui.slider.SliderActivity
import com.zipoapps.premiumhelper.util.p_2

class IntruderItemListener(
    val activity: IntruderActivity,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(clicked: Any?): Any? = when (type) {
        0 -> {
            val intruderModel = clicked as IntruderModel
            if (!activity.intruderAdapter.isSelectionMode()) {
                // Locates the item in the activity's list by path, giving -1 when no entry
                // matches.
                val index = activity.intruders().indexOfFirst { it.path == intruderModel.path }
                val intent = Intent(activity, SliderActivity::class.java)
                intent.putExtra("slider_type", 3)
                intent.putExtra("position", index)
                activity.startActivity(intent)
            } else {
                // In selection mode a tap only refreshes the selection views.
                activity.updateSelectionViews()
            }

            Unit
        }

        1 -> {
            if (activity.intruderAdapter.isSelectionMode()) {
                activity.updateSelectionViews()
            }

            Unit
        }

        2 -> {
            // Builds the list for the same tag-15 action that the bulk branch below uses, from the
            // clicked model alone.
            val list = com.google.android.play.core.appupdate.b_2.Q(clicked as IntruderModel)
            activity.actionHandler.execute(
                TaggedHolder(
                    15,
                    activity,
                    list
                )
            )

            Unit
        }

        3 -> {
            if (!activity.intruderAdapter.isSelectionMode()) {
                activity.intruderAdapter.enableSelectionMode()
                activity.updateSelectionViews()
            } else {
                // Select everything, or clear the selection when all items are already selected
                val mutableList: List<IntruderModel> = activity.intruders()
                // With three items of which two are selected, flag is false and all three become
                // selected; with all three selected, all of them are cleared.
                val flag = mutableList.all { it.selected }

                for (element in activity.intruders()) {
                    element.selected = !flag
                }

                activity.updateSelectionViews()
                // Redraws every row, because any number of check marks may have changed.
                activity.intruderAdapter.notifyDataSetChanged()
            }

            Unit
        }

        else -> {
            // Shows an error string instead of dispatching when nothing is selected.
            if (activity.intruders().none { it.selected }) {
                p_2.g1(activity, R.string.intruder_no_select_item_error, false)
            } else {
                val mutableList: List<IntruderModel> = activity.intruders().filter { it.selected }
                activity.actionHandler.execute(
                    TaggedHolder(15, activity, mutableList)
                )
            }

            Unit
        }
    }
}
