// Stand-in for androidx.core's Pools.Pool (as Glide's FactoryPools uses it): objects to reuse.
package recycling

interface ObjectPool {
    fun acquire(): Any?

    fun release(instance: Any): Boolean
}
