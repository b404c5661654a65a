// Stand-in for ExoPlayer's ParsableByteArray: reads big-endian values from a byte array.
package mediautil

class ByteReader(val data: ByteArray) {
    var position = 0

    fun skipBytes(count: Int) {
        position += count
    }

    fun readUnsignedIntToInt(): Int {
        var value = 0
        repeat(4) { value = (value shl 8) or (data[position++].toInt() and 0xFF) }
        check(value >= 0) { "Top bit not zero: $value" }
        return value
    }
}
