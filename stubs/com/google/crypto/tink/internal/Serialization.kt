// Stand-ins for Tink's key serialization (tink-android, not served): a serialized key
// (Serialization), the proto form (ProtoKeySerialization: type URL, key bytes, output prefix, id
// requirement) and the key parser (KeyParser.parseKey).
package com.google.crypto.tink.internal

import com.google.crypto.tink.shaded.protobuf.ByteString

enum class OutputPrefixType { TINK, LEGACY, RAW, CRUNCHY }

open class Serialization

/**
 * Unlike Tink's ProtoKeySerialization.create, the id requirement is not checked against the prefix
 * type.
 */
class ProtoKeySerialization(
    val typeUrl: String,
    val value: ByteString,
    val outputPrefixType: OutputPrefixType,
    val idRequirementOrNull: Int?,
) : Serialization()

fun interface KeyParser {
    @Throws(java.security.GeneralSecurityException::class)
    fun parseKey(serialization: Serialization): com.google.crypto.tink.Key
}
