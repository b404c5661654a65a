// Stand-in for a function interface (androidx.arch.core Function / Rx Function).
package p

fun interface a_2 {
    fun apply(value: Any?): Any?
}
