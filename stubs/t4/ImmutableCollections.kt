// Stand-ins for Guava's immutable collections as shaded by ExoPlayer: ImmutableList (I_2, regular
// list b0_2, empty iterator G_2) and ImmutableMap (g0_2); copies that cannot be changed.
package t4

class G_2 : Iterator<Any?> {
    override fun hasNext() = false
    override fun next(): Any? = throw NoSuchElementException()
}

open class I_2(items: Collection<*>) : AbstractList<Any?>() {
    private val items: List<Any?> = ArrayList(items)

    override val size: Int get() = items.size

    override fun get(index: Int): Any? = items[index]

    companion object {
        @JvmField val d = G_2()

        @JvmStatic
        fun n(items: Collection<*>): I_2 = items as? I_2 ?: b0_2(items)
    }
}

class b0_2(items: Collection<*>) : I_2(items) {
    companion object {
        @JvmField val g = b0_2(emptyList<Any?>())
    }
}

class g0_2(entries: Map<*, *>) : AbstractMap<Any?, Any?>() {
    private val map: Map<Any?, Any?> = LinkedHashMap(entries)

    override val entries: Set<Map.Entry<Any?, Any?>> get() = map.entries

    companion object {
        @JvmField val i = g0_2(emptyMap<Any?, Any?>())

        @JvmStatic
        fun a(entries: Map<*, *>): g0_2 = entries as? g0_2 ?: g0_2(entries)
    }
}
