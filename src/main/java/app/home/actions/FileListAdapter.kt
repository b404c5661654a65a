/*
 * Shows a list of MediaItem entries as a RecyclerView grid where every row but the last has a
 * title and an image, and the last has an image only. onCreateViewHolder picks the holder and
 * layout from the view type. onBindViewHolder fills the holder and attaches a click handler built
 * from an action kind, the holder's adapter and the bound item. The inflater comes from a lazy
 * value created by DeferredSupplier and is cast to LayoutInflater each time a view is inflated.
 */
package app.home.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import com.jalleria.videophoto.R
import app.dialog.ActionDispatcher
import app.onboarding.ActionClickListener
import app.model.MediaItem
import app.lists.DeferredSupplier
import app.compat.setThrottledClickListener

class FileListAdapter(
    val activity: BaseActivity,
    val files: ArrayList<MediaItem>,
    val listener: (MediaItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val itemViewType = 1
    val lastViewType = 2
    val inflater = lazy(DeferredSupplier(this, 8))

    override fun getItemCount(): Int = files.size

    /**
     * Only the final position gets lastViewType. With three files, positions 0 and 1 use
     * itemViewType and position 2 uses lastViewType; a single file uses lastViewType.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < files.size - 1) {
            itemViewType
        } else {
            lastViewType
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(files.size > 0) {
            val item = files[position]
            when (holder) {
                is TextImageHolder -> {
                    holder.title.text = item.name
                    // Regular rows get a plain click listener with action kind 4. The last row
                    // goes through setThrottledClickListener with kind 5 and gets no title. Both
                    // receive the holder's adapter and the bound item.
                    holder.image.setOnClickListener(
                        ActionClickListener(4, holder.adapter, item)
                    )
                }
                is ImageHolder -> {
                    setThrottledClickListener(
                        ActionDispatcher(5, holder.adapter, item),
                        holder.image
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == itemViewType) {
            return TextImageHolder(
                adapter = this,
                itemView = (inflater.value as LayoutInflater).inflate(R.layout.file_grid_item, parent, false)
            )
        }
        return ImageHolder(
            adapter = this,
            itemView = (inflater.value as LayoutInflater).inflate(R.layout.file_grid_item_sixth, parent, false)
        )
    }

}
