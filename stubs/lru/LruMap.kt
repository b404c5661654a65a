// Stand-in for Glide's LruCache used by SafeKeyGenerator: a map that drops the least recently used
// entry once it holds more than its maximum size.
package lru

class LruMap(private val maxSize: Long) {
    private val map = object : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?) = size > maxSize
    }

    fun get(key: Any?): Any? = map[key]

    fun put(key: Any?, value: Any?): Any? = map.put(key, value)
}

/** The hex digits and the shared 64-character buffer Glide's Util.sha256BytesToHex fills. */
object HexChars {
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()

    @JvmField
    val BUFFER = CharArray(64)
}
