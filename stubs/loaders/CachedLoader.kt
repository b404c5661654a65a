// Stand-in for Glide's model loader with a model cache (ModelCache over its LRU cache).
package loaders

class CachedLoader(@JvmField val cache: com.bumptech.glide.util.LruCache<Any, Any>) : app.handler.AssetLoader<Any, Any> {
    override fun handles(model: Any): Boolean = true

    override fun load(model: Any): Any? = cache.get(model)
}
