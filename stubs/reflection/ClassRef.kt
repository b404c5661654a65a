// Stand-in name for kotlin.reflect's KClass as kotlinx.serialization keys its cache.
package reflection

typealias ClassRef = kotlin.reflect.KClass<*>
