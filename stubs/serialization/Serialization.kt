// Stand-ins for kotlinx.serialization's parametrized serializer cache: one entry per class, keyed
// by its type arguments.
package serialization

import java.util.concurrent.ConcurrentHashMap
import typeinfo.ClassInfo
import typeinfo.TypeInfo

class CacheEntry {
    val entries = ConcurrentHashMap<Any?, Any?>()
}

data class TypeWrapper(val type: TypeInfo)

interface ParameterizedCache {
    fun get(classInfo: ClassInfo, list: ArrayList<*>): Any?
}
