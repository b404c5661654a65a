// Stand-in for two library classes merged: Crashlytics' HttpGetRequest (its headers) and
// Gson's last-resort object constructor for a type without a no-args constructor, which fails
// the way Gson does when it cannot allocate the type.
package net

import com.google.gson.JsonIOException

class HeaderRequest(val rawType: Any?, val type: Any?) : com.google.gson.internal.ObjectConstructor<Any?> {
    val headers = HashMap<Any?, Any?>()

    override fun construct(): Any? =
        throw JsonIOException("Unable to create instance of $type; register an InstanceCreator or a TypeAdapter for it")
}
