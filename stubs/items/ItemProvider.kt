// Stand-in for a library's list-item source (a merged interface): view types, ids and the items
// under a key.
package items

interface ItemProvider {
    fun itemViewType(l: Long): Int

    fun getItemId(i: Int): Long

    fun getItems(l: Long): List<*>

    fun getViewTypeCount(): Int
}
