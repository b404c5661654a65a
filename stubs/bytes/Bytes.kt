// Stand-ins for Okio's Buffer and ByteString as Moshi's JsonReader.Options uses them, over the real
// Okio classes.
package bytes

import okio.Buffer

typealias ByteStr = okio.ByteString

class ByteSink {
    private val buffer = Buffer()

    val size: Long get() = buffer.size()

    fun writeByte(value: Int) {
        buffer.writeByte(value)
    }

    fun writeUtf8(text: String) {
        buffer.writeUtf8(text)
    }

    /** Writes the characters of [text] from [begin] until [end]. */
    fun writeUtf8Range(begin: Int, end: Int, text: String) {
        buffer.writeUtf8(text, begin, end)
    }

    fun readByte(): Byte = buffer.readByte()

    fun readBytes(count: Long): ByteStr = buffer.readByteString(count)
}
