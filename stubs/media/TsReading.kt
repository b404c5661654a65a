// Stand-ins for ExoPlayer's byte readers and helpers as its transport-stream PAT reader uses them:
// a readable byte array, a bit reader over a scratch array, binary search over event times, and
// the state check.
package media

class ByteArrayReader(private val data: ByteArray, private var position: Int = 0) {
    fun bytesLeft(): Int = data.size - position

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun skipBytes(count: Int) {
        position += count
    }

    fun readBytes(offset: Int, length: Int, buffer: ByteArray) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}

class BitArray(@JvmField val data: ByteArray, private val limit: Int) {
    private var bitPosition = 0

    fun setPosition(position: Int) {
        bitPosition = position * 8
    }

    fun skipBits(count: Int) {
        bitPosition += count
    }

    fun readBits(count: Int): Int {
        var value = 0
        repeat(count) {
            val bit = (data[bitPosition / 8].toInt() shr (7 - bitPosition % 8)) and 1
            value = (value shl 1) or bit
            bitPosition++
        }
        return value
    }
}

object SearchUtil {
    /** Index of the first element at or above [value]; the size when there is none. */
    fun ceilIndex(array: LongArray, value: Long, inclusive: Boolean): Int {
        var index = java.util.Arrays.binarySearch(array, value)
        if (index < 0) return index.inv()
        if (!inclusive) while (index < array.size && array[index] == value) index++
        return index
    }

    /** Index of the last element at or below [value]; -1 when there is none. */
    fun floorIndex(array: LongArray, value: Long, inclusive: Boolean): Int {
        var index = java.util.Arrays.binarySearch(array, value)
        if (index < 0) return index.inv() - 1
        if (!inclusive) while (index >= 0 && array[index] == value) index--
        return index
    }
}

object Checks {
    fun check(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }
}

/** Offsets sample times of one stream. */
class TimeOffsetAdjuster(var offsetUs: Long = 0L)

/** Reads the program map table of one program. */
class ProgramReader(val extractor: transportstream.TransportStreamExtractor, val pid: Int)
