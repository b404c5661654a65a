// Stand-in for DivKit's Disposable subscription and kotlinx.serialization's deferred codec factory.
package tasks

fun interface Subscription {
    fun close()
}

/**
 * Makes the codec entry for a class key on first use, with the factory function its owner (the
 * ClassValueCache holder) keeps as `first`; kind names the caller.
 */
class DeferredFactory(private val kind: Int, private val owner: Any, private val key: kotlin.reflect.KClass<*>) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        val factory = owner.javaClass.getMethod("getFirst").invoke(owner) as (Any?) -> Any?
        return codecs.CodecEntry(factory(key) as codec.ValueCodec?)
    }
}
