// Stand-in for DivKit's pager item list (kind 1): the adapter's visible items, and with a header
// (infinite scroll) two copies of the last items before them and of the first items after them.
package div.recycler

import div.builder.DivItem
import div.pager.DivPagerAdapter

class AdapterItemsList(private val adapter: VisibleItemsAdapter<*>, private val kind: Int) : AbstractList<DivItem>() {

    private val copies: Int
        get() = if (kind == 1 && (adapter as DivPagerAdapter).hasHeader) 2 else 0

    override val size: Int
        get() = adapter.visibleItems.size + 2 * copies

    override fun get(index: Int): DivItem {
        val visible = adapter.visibleItems
        return visible[Math.floorMod(index - copies, visible.size)]
    }
}
