// Stand-in for a class merged from Gson's default object constructors: each kind makes the empty collection or map Gson picks for a declared type.
package com.bumptech.glide.manager

import com.google.gson.internal.ObjectConstructor
import java.util.ArrayDeque
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

class DefaultImplementationConstructor(private val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = when (kind) {
        2 -> ConcurrentHashMap<Any?, Any?>()
        3 -> LinkedHashMap<Any?, Any?>()
        4 -> TreeSet<Any?>()
        5 -> ArrayDeque<Any?>()
        6 -> ConcurrentSkipListMap<Any?, Any?>()
        13 -> java.util.TreeMap<Any?, Any?>()
        14 -> LinkedHashMap<Any?, Any?>()
        15 -> LinkedHashSet<Any?>()
        16 -> ArrayList<Any?>()
        else -> HashMap<Any?, Any?>()
    }
}
