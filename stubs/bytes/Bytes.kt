// Stand-in for Okio's Buffer as Moshi's JsonReader.Options uses it, over the real Okio class.
package bytes

import okio.Buffer
import okio.ByteString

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

    fun readBytes(count: Long): ByteString = buffer.readByteString(count)
}
