// Stand-in for the Kotlin collection helpers (collectionSizeOrDefault, contains).
package collectionutil

object CollectionUtil {
    /** The size of [iterable] when it is a collection, else [default]. */
    fun sizeOrDefault(iterable: Iterable<*>?, default: Int): Int = (iterable as? Collection<*>)?.size ?: default
}

object IterableUtil {
    fun containsElement(iterable: Iterable<*>, element: Any?): Boolean = iterable.contains(element)
}
