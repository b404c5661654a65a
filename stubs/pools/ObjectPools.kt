// Stand-in for Glide's FactoryPools.threadSafe: a synchronized pool that creates an object through
// its factory when none is free.
package pools

import androidx.core.util.Pools
import factories.InstanceFactory

object ObjectPools {
    fun create(size: Int, factory: InstanceFactory): Pools.Pool<Any> = object : Pools.Pool<Any> {
        private val free = ArrayDeque<Any>()

        @Synchronized
        override fun acquire(): Any? = free.removeLastOrNull() ?: factory.create()

        // A duplicate release returns false here; androidx's SimplePool throws
        // IllegalStateException instead.
        @Synchronized
        override fun release(instance: Any): Boolean =
            if (free.size < size && instance !in free) free.add(instance) else false
    }
}
