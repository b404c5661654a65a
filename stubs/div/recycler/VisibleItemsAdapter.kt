// Stand-in for DivKit's VisibleItemsAdapter: a RecyclerView adapter over the visible ones of its
// items, with the hooks for an item shown or hidden at an index among the visible items.
package div.recycler

import androidx.recyclerview.widget.RecyclerView
import div.builder.DivItem

abstract class VisibleItemsAdapter<VH : RecyclerView.ViewHolder>(items: List<DivItem>) :
    RecyclerView.Adapter<VH>() {

    val visibleItems: MutableList<DivItem> = items.toMutableList()

    override fun getItemCount(): Int = visibleItems.size

    open fun onItemInserted(index: Int) = notifyItemInserted(index)

    open fun onItemRemoved(index: Int) = notifyItemRemoved(index)
}
