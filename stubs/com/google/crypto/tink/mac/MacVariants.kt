// Stand-ins for Tink's MAC key types: the output variant (MacVariant; f and o are the AES-CMAC and HMAC
// defaults) and the proto-to-variant and hash mappings (AesCmacProtoSerialization, HmacProtoSerialization); the parameters and keys are in
// MacKeys.kt.
package com.google.crypto.tink.mac

import com.google.crypto.tink.internal.OutputPrefixType
import java.security.GeneralSecurityException

class MacVariant private constructor(@JvmField val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val TINK = MacVariant("TINK")
        @JvmField val CRUNCHY = MacVariant("CRUNCHY")
        @JvmField val LEGACY = MacVariant("LEGACY")
        @JvmField val NO_PREFIX = MacVariant("NO_PREFIX")
        @JvmField val f = NO_PREFIX
        @JvmField val o = NO_PREFIX

        fun of(type: OutputPrefixType): MacVariant = when (type) {
            OutputPrefixType.TINK -> TINK
            OutputPrefixType.CRUNCHY -> CRUNCHY
            OutputPrefixType.LEGACY -> LEGACY
            OutputPrefixType.RAW -> NO_PREFIX
        }
    }
}

class AesCmacProtoSerialization {
    companion object {
        @JvmStatic
        fun a(type: OutputPrefixType): MacVariant = MacVariant.of(type)
    }
}

class HmacProtoSerialization {
    companion object {
        /** The JCE name of a proto HashType (SHA1 = 1, SHA384 = 2, SHA256 = 3, SHA512 = 4, SHA224 = 5). */
        @JvmStatic
        fun a(hash: Int): String = when (hash) {
            1 -> "HmacSHA1"
            2 -> "HmacSHA384"
            3 -> "HmacSHA256"
            4 -> "HmacSHA512"
            5 -> "HmacSHA224"
            else -> throw GeneralSecurityException("Unable to parse HashType: $hash")
        }

        @JvmStatic
        fun b(type: OutputPrefixType): MacVariant = MacVariant.of(type)
    }
}
