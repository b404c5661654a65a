/*
 * Routes a long press on a list item to the owning adapter's handleLongClick, passing the item's
 * model, its current adapter position and the adapter's own long-click callback. The type picks
 * the adapter and holder classes: 0 and 1 are intruder grid and detail rows, while 2 to 9 are the
 * photo, video, audio and file holders of MediaAdapter, in grid form and then list form. The
 * caller must pair each type with a matching adapter, model and holder, because every branch casts
 * them.
 */
package app.intruder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.AudioGridViewHolder
import app.media.AudioListViewHolder
import app.media.FileGridViewHolder
import app.media.FileListViewHolder
import vault.MediaAdapter
import app.media.PhotoGridViewHolder
import app.media.PhotoListViewHolder
import app.media.VideoGridViewHolder
import app.media.VideoListViewHolder
import app.model.BaseModel
import app.model.IntruderModel
import app.model.MediaItem

class ItemLongClickListener(
    val owner: RecyclerView.Adapter<*>,
    val model: BaseModel,
    val holder: RecyclerView.ViewHolder,
    val type: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // Every branch returns true, so the press counts as handled and the view does not also
        // fire its click on release.
        when (type) {
            0 -> {
                // A mismatched adapter, model or holder for this type throws ClassCastException
                // here.
                val intruderAdapter = owner as IntruderAdapter
                val model = model as IntruderModel
                val holder = holder as ImageViewHolder

                intruderAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    intruderAdapter.longClickCallback
                )
                return true
            }
            1 -> {
                val intruderAdapter = owner as IntruderAdapter
                val model = model as IntruderModel
                val holder = holder as DetailViewHolder

                intruderAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    intruderAdapter.longClickCallback
                )
                return true
            }
            2 -> {
                // From type 2 on, the owner is MediaAdapter and the model is a MediaItem; only the
                // holder class differs between branches.
                val mediaAdapter = owner as MediaAdapter
                val model = model as MediaItem
                val holder = holder as PhotoGridViewHolder

                mediaAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    mediaAdapter.longClickCallback
                )
                return true
            }
            3 -> {
                val mediaAdapter = owner as MediaAdapter
                val model = model as MediaItem
                // Type 3 is the list counterpart of the photo grid holder in type 2.
                val holder = holder as PhotoListViewHolder

                mediaAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    mediaAdapter.longClickCallback
                )
                return true
            }
            4 -> {
                val mediaAdapter = owner as MediaAdapter
                val model = model as MediaItem
                // Types 4 and 5 handle the video grid and list holders.
                val holder = holder as VideoGridViewHolder

                mediaAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    mediaAdapter.longClickCallback
                )
                return true
            }
            5 -> {
                val mediaAdapter = owner as MediaAdapter
                val model = model as MediaItem
                val holder = holder as VideoListViewHolder

                mediaAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    mediaAdapter.longClickCallback
                )
                return true
            }
            6 -> {
                val mediaAdapter = owner as MediaAdapter
                val model = model as MediaItem
                // Types 6 and 7 handle the audio grid and list holders.
                val holder = holder as AudioGridViewHolder

                mediaAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    mediaAdapter.longClickCallback
                )
                return true
            }
            7 -> {
                val mediaAdapter = owner as MediaAdapter
                val model = model as MediaItem
                val holder = holder as AudioListViewHolder

                mediaAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    mediaAdapter.longClickCallback
                )
                return true
            }
            8 -> {
                val mediaAdapter = owner as MediaAdapter
                val model = model as MediaItem
                // Type 8 handles file grid holders.
                val holder = holder as FileGridViewHolder

                mediaAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    mediaAdapter.longClickCallback
                )
                return true
            }
            else -> {
                // Any type outside 0 to 8 is treated as a file list holder.
                val mediaAdapter = owner as MediaAdapter
                val model = model as MediaItem
                val holder = holder as FileListViewHolder

                mediaAdapter.handleLongClick(
                    model,
                    holder.bindingAdapterPosition,
                    mediaAdapter.longClickCallback
                )
                return true
            }
        }
    }
}
