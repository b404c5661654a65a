// Stand-ins for ExoPlayer's extractor input, encryption data, seek-map output and unseekable seek map.
package extractor

/** ExtractorInput: reads and skips bytes of the stream. */
class MediaInput(private val bytes: ByteArray) {
    var position = 0
        private set

    fun readFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        // Returns false even when some bytes remain, while ExoPlayer returns false only at end of
        // input and otherwise throws EOFException.
        if (position + length > bytes.size) {
            if (allowEndOfInput) return false
            throw java.io.EOFException()
        }
        System.arraycopy(bytes, position, target, offset, length)
        position += length
        return true
    }

    fun skipFully(length: Int) {
        if (position + length > bytes.size) throw java.io.EOFException()
        position += length
    }
}

class EncryptionData(@JvmField val cryptoMode: Int, @JvmField val key: ByteArray, @JvmField val encryptedBlocks: Int, @JvmField val clearBlocks: Int)

class UnseekableSeekMap(@JvmField val durationUs: Long)

/** ExtractorOutput: takes the seek map (nothing seeks here, so it is not kept). */
class SeekMapOutput {
    fun publishSeekMap(map: UnseekableSeekMap) {}
}
