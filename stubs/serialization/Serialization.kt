// Stand-ins for kotlinx.serialization's parametrized serializer cache: one entry per class, keyed
// by its type arguments.
package serialization

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection

class CacheEntry {
    val entries = ConcurrentHashMap<Any?, Any?>()
}

data class TypeWrapper(val type: KTypeProjection)

interface ParameterizedCache {
    fun get(classInfo: KClass<*>, list: ArrayList<*>): Any?
}
