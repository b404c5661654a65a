// Stand-in for Guava's ImmutableList.of as ExoPlayer's track selection calls it: a fixed list.
package app.collect

object FixedLists {
    /**
     * Null items are kept here; Guava's ImmutableList.of throws NullPointerException for them.
     */
    @JvmStatic
    fun <T> of(vararg items: T): List<T> = java.util.Collections.unmodifiableList(items.toList())
}
