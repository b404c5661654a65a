// Stand-in for kotlin.reflect's KClass as kotlinx.serialization keys its cache: the Java class.
package reflection

class ClassRef(@JvmField val type: Class<*>)
