/*
 * Serves as one click listener for several screens. The constructor keeps an owner, a serializable
 * model, an optional holder and a type, and onClick casts them to the classes that type expects.
 * Type 0 sends a support email from a coroutine, type 1 handles an app-list row, types 2 and 3
 * handle intruder rows, and every other type toggles a media item through MediaAdapter.toggle. A
 * holder of the wrong class throws ClassCastException at click time.
 */
package app.support

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity
import app.compat.hide
import app.core.LazyUtils
import app.lists.ItemAdapter
import app.lists.AppItemHolder
import app.model.AppItem
import app.model.IntruderModel
import app.model.MediaItem
import app.intruder.IntruderAdapter
import app.intruder.ImageViewHolder
import app.intruder.DetailViewHolder
import vault.MediaAdapter
import vault.GridItemHolder
import vault.MediaItemHolder
import vault.ImageItemHolder
import vault.VideoItemHolder
import vault.FolderItemHolder
import vault.DetailItemHolder
import vault.CompactItemHolder
import vault.PhotoHolder
import kotlinx.coroutines.launch
import java.io.Serializable

// Click listener shared by several screens; [type] selects the action.
class ClickHandler(
    val owner: Any,
    val model: Serializable,
    val holder: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = owner as ContactSupportActivity
                val email = model as String
                // Here holder carries the optional subject. The coroutine runs in the activity's
                // lifecycleScope, so it is cancelled when that lifecycle is destroyed.
                val subject = holder as String?
                activity.lifecycleScope.launch {
                    sendSupportEmail(activity, email, subject)
                }
            }

            1 -> {
                val adapter = owner as ItemAdapter
                val item = model as AppItem
                val holder = holder as AppItemHolder
                (adapter.extra as (AppItem) -> Unit)(item)
                val lottie = holder.animation
                // The animation is stopped and hidden only while it is visible. The preference
                // write below also needs a non-null adapter context, and it passes key
                // did_show_click_lock and true to b_2.G.
                if (lottie.visibility == View.VISIBLE) {
                    lottie.pauseAnimation()
                    lottie.cancelAnimation()
                    lottie.hide()
                    if (adapter.context != null) {
                        val preferences = LazyUtils.instance().preferences()
                        android.support.v4.media.session.b_2.G("did_show_click_lock", true, preferences)
                    }
                }
            }

            2 -> {
                val adapter = owner as IntruderAdapter
                val item = model as IntruderModel
                val position = (holder as ImageViewHolder).bindingAdapterPosition

                // In selection mode the item's selected flag flips and its row is redrawn before
                // onItemClick, so the callback sees the new value. Outside selection mode the flag
                // is left as it was.
                if (adapter.isSelectionMode()) {
                    item.selected = !item.selected
                    adapter.notifyItemChanged(position)
                }

                adapter.onItemClick(item)
            }

            3 -> {
                val adapter = owner as IntruderAdapter
                val item = model as IntruderModel
                val position = (holder as DetailViewHolder).bindingAdapterPosition

                // Same as the previous branch, but the position comes from a DetailViewHolder.
                if (adapter.isSelectionMode()) {
                    item.selected = !item.selected
                    adapter.notifyItemChanged(position)
                }

                adapter.onItemClick(item)
            }

            4 -> {
                val adapter = owner as MediaAdapter
                val item = model as MediaItem
                val holder = holder as GridItemHolder
                // Each media branch passes the holder's current adapter position and the adapter's
                // onOpen to toggle. The branches differ only in the holder class they cast to.
                MediaAdapter.toggle(adapter, item, holder.bindingAdapterPosition, adapter.onOpen)
            }

            5 -> {
                val adapter = owner as MediaAdapter
                val item = model as MediaItem
                val holder = holder as MediaItemHolder
                MediaAdapter.toggle(adapter, item, holder.bindingAdapterPosition, adapter.onOpen)
            }

            6 -> {
                val adapter = owner as MediaAdapter
                val item = model as MediaItem
                val holder = holder as ImageItemHolder
                MediaAdapter.toggle(adapter, item, holder.bindingAdapterPosition, adapter.onOpen)
            }

            7 -> {
                val adapter = owner as MediaAdapter
                val item = model as MediaItem
                val holder = holder as VideoItemHolder
                MediaAdapter.toggle(adapter, item, holder.bindingAdapterPosition, adapter.onOpen)
            }

            8 -> {
                val adapter = owner as MediaAdapter
                val item = model as MediaItem
                val holder = holder as FolderItemHolder
                MediaAdapter.toggle(adapter, item, holder.bindingAdapterPosition, adapter.onOpen)
            }

            9 -> {
                val adapter = owner as MediaAdapter
                val item = model as MediaItem
                val holder = holder as DetailItemHolder
                MediaAdapter.toggle(adapter, item, holder.bindingAdapterPosition, adapter.onOpen)
            }

            10 -> {
                val adapter = owner as MediaAdapter
                val item = model as MediaItem
                val holder = holder as CompactItemHolder
                MediaAdapter.toggle(adapter, item, holder.bindingAdapterPosition, adapter.onOpen)
            }

            else -> {
                // Any type above 10, and any negative type, ends here and expects a PhotoHolder.
                val adapter = owner as MediaAdapter
                val item = model as MediaItem
                val holder = holder as PhotoHolder
                MediaAdapter.toggle(adapter, item, holder.bindingAdapterPosition, adapter.onOpen)
            }
        }
    }
}
