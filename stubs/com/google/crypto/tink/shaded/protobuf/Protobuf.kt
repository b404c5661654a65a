// Stand-ins for the protobuf runtime Tink shades: bytes (ByteString: size(), toByteArray()), the
// empty extension registry (ExtensionRegistryLite.getEmptyRegistry()), the parse error
// (InvalidProtocolBufferException), and a reader of the wire format.
package com.google.crypto.tink.shaded.protobuf

class ByteString(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    fun toByteArray(): ByteArray = bytes.copyOf()
}

class ExtensionRegistryLite private constructor() {
    companion object {
        private val EMPTY = ExtensionRegistryLite()

        @JvmStatic
        fun getEmptyRegistry(): ExtensionRegistryLite = EMPTY
    }
}

class InvalidProtocolBufferException(message: String) : java.io.IOException(message)

/** The fields of one message: varints as Long, length-delimited fields as ByteArray. */
object WireFormat {
    @Throws(InvalidProtocolBufferException::class)
    fun parse(bytes: ByteArray): Map<Int, Any> {
        val fields = HashMap<Int, Any>()
        var pos = 0
        fun varint(): Long {
            var result = 0L
            var shift = 0
            while (true) {
                if (pos >= bytes.size || shift > 63) throw InvalidProtocolBufferException("Truncated message")
                val b = bytes[pos++].toInt()
                result = result or ((b and 0x7F).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
        }
        while (pos < bytes.size) {
            // A zero tag is read as field 0 here, while protobuf rejects it as an invalid tag.
            val tag = varint().toInt()
            // Fixed-width fields (wire types 1 and 5) throw here, while protobuf reads or skips
            // them.
            when (tag and 7) {
                0 -> fields[tag ushr 3] = varint()
                2 -> {
                    val length = varint().toInt()
                    if (length < 0 || pos + length > bytes.size) throw InvalidProtocolBufferException("Truncated message")
                    fields[tag ushr 3] = bytes.copyOfRange(pos, pos + length)
                    pos += length
                }
                else -> throw InvalidProtocolBufferException("Protocol message contained an invalid tag")
            }
        }
        return fields
    }
}
