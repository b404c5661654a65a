// Stand-ins for DivKit's indexed collection item and the collector of item indices.
package itemlists

data class IndexedItem(val key: Any?, val index: Int)

class ItemCollector {
    val indices = ArrayList<Any?>()
    fun add(index: Any?) { indices += index }
}
