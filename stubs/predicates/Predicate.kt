// Stand-in for Guava's Predicate as shaded by ExoPlayer.
package predicates

fun interface Predicate {
    fun test(value: Any?): Boolean
}
