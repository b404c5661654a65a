// Stand-ins for Guava's immutable collections as shaded by ExoPlayer: ImmutableList (with its regular
// list RegularImmutableList and empty iterator EmptyIterator) and ImmutableMap; copies that cannot be changed.
package collect

class EmptyIterator : Iterator<Any?> {
    override fun hasNext() = false
    override fun next(): Any? = throw NoSuchElementException()
}

open class ImmutableList(items: Collection<*>) : AbstractList<Any?>() {
    /**
     * Null elements are kept here, whereas Guava's ImmutableList rejects them with a
     * NullPointerException.
     */
    private val items: List<Any?> = ArrayList(items)

    override val size: Int get() = items.size

    override fun get(index: Int): Any? = items[index]

    companion object {
        @JvmField val d = EmptyIterator()

        @JvmStatic
        fun n(items: Collection<*>): ImmutableList = items as? ImmutableList ?: RegularImmutableList(items)
    }
}

class RegularImmutableList(items: Collection<*>) : ImmutableList(items) {
    companion object {
        @JvmField val g = RegularImmutableList(emptyList<Any?>())
    }
}

class ImmutableMap(entries: Map<*, *>) : AbstractMap<Any?, Any?>() {
    /**
     * Null keys and values are kept here, whereas Guava's ImmutableMap rejects them.
     */
    private val map: Map<Any?, Any?> = LinkedHashMap(entries)

    override val entries: Set<Map.Entry<Any?, Any?>> get() = map.entries

    companion object {
        @JvmField val i = ImmutableMap(emptyMap<Any?, Any?>())

        @JvmStatic
        fun a(entries: Map<*, *>): ImmutableMap = entries as? ImmutableMap ?: ImmutableMap(entries)
    }
}
