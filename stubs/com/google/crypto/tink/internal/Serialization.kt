// Stand-ins for Tink's key serialization (tink-android, not served): a serialized key (v_2), the
// proto form (t_2: type URL a, key bytes c, output prefix e, id requirement f) and the key parser
// (e_2.d).
package com.google.crypto.tink.internal

import com.google.crypto.tink.shaded.protobuf.ByteString

enum class OutputPrefixType { TINK, LEGACY, RAW, CRUNCHY }

open class v_2

class t_2(
    @JvmField val a: String,
    @JvmField val c: ByteString,
    @JvmField val e: OutputPrefixType,
    @JvmField val f: Int?,
) : v_2()

fun interface e_2 {
    @Throws(java.security.GeneralSecurityException::class)
    fun d(serialization: v_2): com.google.crypto.tink.Key
}
