// Stand-in for ExoPlayer's LongArray (a growable list of longs).
package collections

class LongList(initialCapacity: Int) {
    private var values = LongArray(initialCapacity)
    var size = 0
        private set

    fun add(value: Long) {
        if (size == values.size) values = values.copyOf(values.size * 2)
        values[size++] = value
    }

    fun get(index: Int): Long {
        if (index !in 0 until size) throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        return values[index]
    }
}
