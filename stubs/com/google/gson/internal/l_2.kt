// Stand-in for Gson's ObjectConstructor as R8 renamed it: makes a new instance of one type.
package com.google.gson.internal

interface l_2 {
    fun construct(): Any?
}
