// Stand-in for Firebase Common's registrar helper (a = safeValue): makes a value usable in a
// user-agent entry by replacing spaces and slashes with underscores.
package com.google.firebase

object FirebaseCommonRegistrar {
    @JvmStatic
    fun a(value: String): String = value.replace(' ', '_').replace('/', '_')
}
