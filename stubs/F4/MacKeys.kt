// Stand-ins for Tink's MAC key types: the output variant (d_2; f and o are the AES-CMAC and HMAC
// defaults) and the proto-to-variant and hash mappings (g_2, o_2); the parameters and keys are in
// com.google.crypto.tink.mac.
package F4

import com.google.crypto.tink.internal.OutputPrefixType
import java.security.GeneralSecurityException

class d_2 private constructor(@JvmField val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val TINK = d_2("TINK")
        @JvmField val CRUNCHY = d_2("CRUNCHY")
        @JvmField val LEGACY = d_2("LEGACY")
        @JvmField val NO_PREFIX = d_2("NO_PREFIX")
        @JvmField val f = NO_PREFIX
        @JvmField val o = NO_PREFIX

        fun of(type: OutputPrefixType): d_2 = when (type) {
            OutputPrefixType.TINK -> TINK
            OutputPrefixType.CRUNCHY -> CRUNCHY
            OutputPrefixType.LEGACY -> LEGACY
            OutputPrefixType.RAW -> NO_PREFIX
        }
    }
}

class g_2 {
    companion object {
        @JvmStatic
        fun a(type: OutputPrefixType): d_2 = d_2.of(type)
    }
}

class o_2 {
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
        fun b(type: OutputPrefixType): d_2 = d_2.of(type)
    }
}
