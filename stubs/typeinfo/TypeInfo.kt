// Stand-in names for Kotlin reflection's KClass and KTypeProjection as kotlinx.serialization's
// cache receives them.
package typeinfo

typealias ClassInfo = kotlin.reflect.KClass<*>
typealias TypeInfo = kotlin.reflect.KTypeProjection
