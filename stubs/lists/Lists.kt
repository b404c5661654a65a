// Stand-in for Guava's ImmutableList.of as the billing code calls it.
package lists

object Lists {
    fun <T> of(vararg items: T): List<T> = listOf(*items)
}
