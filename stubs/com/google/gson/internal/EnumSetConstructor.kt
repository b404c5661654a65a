// Stand-in for Gson's EnumSet constructor: an empty EnumSet of the element type.
package com.google.gson.internal

import com.google.gson.JsonIOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

class EnumSetConstructor(private val type: Type) : ObjectConstructor<Any?> {
    override fun construct(): Any? {
        val element = (type as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*>
            ?: throw JsonIOException("Invalid EnumSet type: $type")
        return EnumSet::class.java.getMethod("noneOf", Class::class.java).invoke(null, element)
    }
}
