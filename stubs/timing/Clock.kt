// Stand-in for datatransport's Clock.
package timing

fun interface Clock {
    fun getTime(): Long
}
