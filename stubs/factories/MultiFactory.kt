// Stand-in for Gson's object constructor that calls a type's no-args constructor (kind 15).
package factories

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * kind is ignored: target is always cast to a Constructor.
 */
class MultiFactory(private val target: Any?, private val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = try {
        (target as Constructor<*>).newInstance()
    } catch (e: InvocationTargetException) {
        throw RuntimeException("Failed to invoke $target with no args", e.targetException)
    } catch (e: ReflectiveOperationException) {
        throw JsonIOException("Unable to invoke no-args constructor $target", e)
    }
}
