// Stand-in for Guava's Ints.asList backing list: a view of part of an int array.
package primitives

class IntArrayAsList(private val array: IntArray, private val start: Int, private val end: Int) : AbstractList<Int>() {
    override val size: Int get() = end - start

    /**
     * No range check: unlike Guava, an index past size can read beyond end.
     */
    override fun get(index: Int): Int = array[start + index]
}
