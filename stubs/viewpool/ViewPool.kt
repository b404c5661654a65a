// Stand-ins for DivKit's PseudoViewPool: a factory per tag and the pool interface.
package viewpool

fun interface CacheValue {
    fun create(): android.view.View
}

interface ValueSink {
    fun putCacheEntry(cacheKey: String, cacheEntry: CacheValue, timeMs: Int)

    fun findViewByTag(tag: String): android.view.View
}
