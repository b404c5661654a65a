// Stand-ins for the protobuf runtime Tink shades: bytes (ByteString: size(), g() = toByteArray), the
// empty extension registry (p_2.a()), the parse error (I_2), and a reader of the wire format.
package com.google.crypto.tink.shaded.protobuf

class ByteString(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    fun g(): ByteArray = bytes.copyOf()
}

class p_2 private constructor() {
    companion object {
        private val EMPTY = p_2()

        @JvmStatic
        fun a(): p_2 = EMPTY
    }
}

class I_2(message: String) : java.io.IOException(message)

/** The fields of one message: varints as Long, length-delimited fields as ByteArray. */
object WireFormat {
    @Throws(I_2::class)
    fun parse(bytes: ByteArray): Map<Int, Any> {
        val fields = HashMap<Int, Any>()
        var pos = 0
        fun varint(): Long {
            var result = 0L
            var shift = 0
            while (true) {
                if (pos >= bytes.size || shift > 63) throw I_2("Truncated message")
                val b = bytes[pos++].toInt()
                result = result or ((b and 0x7F).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
        }
        while (pos < bytes.size) {
            val tag = varint().toInt()
            when (tag and 7) {
                0 -> fields[tag ushr 3] = varint()
                2 -> {
                    val length = varint().toInt()
                    if (length < 0 || pos + length > bytes.size) throw I_2("Truncated message")
                    fields[tag ushr 3] = bytes.copyOfRange(pos, pos + length)
                    pos += length
                }
                else -> throw I_2("Protocol message contained an invalid tag")
            }
        }
        return fields
    }
}
