// Stand-in for emoji2's MetadataListReader (package-private in emoji2 1.0.0): finds the emoji metadata
// ("Emji" entry of the OpenType "meta" table) in a font file and returns it as its own buffer.
package metadata

import java.io.IOException
import java.nio.ByteBuffer

object MetadataListReader {
    private const val META = 0x6D657461 // "meta"
    private const val EMJI = 0x456D6A69 // "Emji"

    @JvmStatic
    fun read(font: ByteBuffer): ByteBuffer {
        val buffer = font.duplicate()
        buffer.position(4)
        val tableCount = buffer.short.toInt() and 0xFFFF
        buffer.position(12)
        for (i in 0 until tableCount) {
            val tag = buffer.int
            buffer.int // checksum
            val offset = buffer.int
            buffer.int // length
            if (tag != META) continue
            buffer.position(offset + 12)
            val mapCount = buffer.int
            for (j in 0 until mapCount) {
                val mapTag = buffer.int
                val dataOffset = buffer.int
                val dataLength = buffer.int
                if (mapTag == EMJI) {
                    buffer.position(offset + dataOffset)
                    return buffer.slice().apply { limit(dataLength) }
                }
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
