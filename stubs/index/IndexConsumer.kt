// Stand-in for a library int consumer.
package index

fun interface IndexConsumer {
    fun accept(value: Int)
}
