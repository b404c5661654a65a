// Stand-ins for Gson classes as R8 renamed them: i_2 the Gson instance, z_2 a TypeAdapter (b =
// read), l_2 Gson's parse exception with R8's extra constructor argument.
package com.google.gson

import jsonio.JsonTokenReader

class i_2(val gson: Gson = Gson())

class z_2(private val adapter: TypeAdapter<*>) {
    fun b(reader: JsonTokenReader): Any? = adapter.read(reader.reader)
}

class l_2(message: String, code: Int) : JsonParseException(message)
