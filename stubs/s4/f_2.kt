// Stand-in for Guava's Predicate as shaded by ExoPlayer.
package s4

fun interface f_2 {
    fun test(value: Any?): Boolean
}
