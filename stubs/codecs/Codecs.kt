// Stand-ins for kotlinx.serialization's ClassValueCache pieces: the cache interface, a map keyed by
// class, a slot computed once, and the cached entry.
package codecs

import codec.ValueCodec
import kotlin.reflect.KClass
import java.util.concurrent.atomic.AtomicReference

interface CodecCache {
    fun resolveBinding(key: KClass<*>): ValueCodec?
}

class ClassKeyedMap {
    private val slots = java.util.concurrent.ConcurrentHashMap<Class<*>, CodecSlot>()

    fun get(type: Class<*>): Any = slots.getOrPut(type) { CodecSlot() }
}

class CodecSlot {
    @JvmField
    val reference = AtomicReference<Any?>()

    fun compute(factory: () -> Any): Any {
        reference.compareAndSet(null, factory())
        return reference.get()!!
    }
}

class CodecEntry(@JvmField val codec: ValueCodec?)
