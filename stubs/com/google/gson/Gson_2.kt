// Stand-ins for Gson classes: i_2 the Gson instance, z_2 a TypeAdapter (b =
// read).
package com.google.gson

import jsonio.JsonTokenReader

class i_2(val gson: Gson = Gson())

class z_2(private val adapter: TypeAdapter<*>) {
    fun b(reader: JsonTokenReader): Any? = adapter.read(reader.reader)
}
