// Stand-in for Kotlin's JvmClassMappingKt.getJavaClass (R8 placed it here as c_2.s): the Java class of a class reference.
package com.bumptech.glide

object c_2 {
    @JvmStatic
    fun s(key: reflection.ClassRef): Class<*> = key.type
}
