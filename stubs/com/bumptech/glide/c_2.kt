// Stand-in for Kotlin's JvmClassMappingKt.getJavaClass as R8 placed it (a Glide package name is a
// renaming artefact): the Java class of a Kotlin class or of a class reference.
package com.bumptech.glide

import kotlin.reflect.KClass

object c_2 {
    @JvmStatic
    fun s(kClass: KClass<*>): Class<*> = kClass.java
}
