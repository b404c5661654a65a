// Glide's LruCache used by SafeKeyGenerator (the real class, from the glide artifact), and a
// stand-in for the hex digits Util.sha256BytesToHex uses.
package lru

typealias LruMap = com.bumptech.glide.util.LruCache<Any, Any>

/** The hex digits and the shared 64-character buffer Glide's Util.sha256BytesToHex fills. */
object HexChars {
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()

    @JvmField
    val BUFFER = CharArray(64)
}
