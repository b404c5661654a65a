// Stand-in for Gson's TypeToken: a type and its raw class.
package typetokens

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class TypeRef<T>(val type: Type) {
    val rawType: Class<*> = raw(type)

    private companion object {
        // A wildcard gives Any here, whereas Gson takes its upper bound.
        fun raw(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            is GenericArrayType -> java.lang.reflect.Array.newInstance(raw(type.genericComponentType), 0).javaClass
            else -> Any::class.java
        }
    }
}
