// Stand-in for DivKit's VisibleItemsAdapter: a RecyclerView adapter over the visible ones of its
// items; showing or hiding an item reports its index among the visible items.
package div.recycler

import androidx.recyclerview.widget.RecyclerView
import div.builder.DivItem

abstract class VisibleItemsAdapter<VH : RecyclerView.ViewHolder>(private val items: List<DivItem>) :
    RecyclerView.Adapter<VH>() {

    val visibleItems: MutableList<DivItem> = items.toMutableList()

    override fun getItemCount(): Int = visibleItems.size

    open fun onItemInserted(index: Int) = notifyItemInserted(index)

    open fun onItemRemoved(index: Int) = notifyItemRemoved(index)

    fun setVisible(item: DivItem, visible: Boolean) {
        val index = visibleItems.indexOf(item)
        if (!visible && index >= 0) {
            visibleItems.removeAt(index)
            onItemRemoved(index)
        } else if (visible && index < 0) {
            val before = items.indexOf(item)
            val at = visibleItems.count { items.indexOf(it) < before }
            visibleItems.add(at, item)
            onItemInserted(at)
        }
    }
}
