// Stand-in for the hex digits Glide's Util.sha256BytesToHex uses.
package lru

/** The hex digits and the shared 64-character buffer Glide's Util.sha256BytesToHex fills. */
object HexChars {
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()

    @JvmField
    val BUFFER = CharArray(64)
}
