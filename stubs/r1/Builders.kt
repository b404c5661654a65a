// Stand-ins for merged Tink builders: s_2 builds AES-CMAC parameters (f()) and AES-CMAC (e()) or
// HMAC (g()) keys from parameters d, key bytes e and id requirement f; m_2 builds HMAC parameters;
// e_2 wraps key bytes.
package r1

import java.security.GeneralSecurityException

class e_2(@JvmField val bytes: com.google.crypto.tink.util.SecretBytes, @JvmField val kind: Int)

class s_2(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    private var keySize: Int? = null
    private var tagSize: Int? = null

    fun B(size: Int) {
        if (size != 16 && size != 32) throw GeneralSecurityException("Invalid key size $size; only 128-bit and 256-bit AES keys are supported")
        keySize = size
    }

    fun C(size: Int) {
        if (size < 10 || size > 16) throw GeneralSecurityException("Invalid tag size for AesCmacParameters: $size")
        tagSize = size
    }

    fun f(): com.google.crypto.tink.mac.AesCmacParameters = com.google.crypto.tink.mac.AesCmacParameters(
        keySize ?: throw GeneralSecurityException("key size not set"),
        tagSize ?: throw GeneralSecurityException("tag size not set"),
        f as F4.d_2,
    )

    private fun secret(): com.google.crypto.tink.util.SecretBytes = (e as? e_2)?.bytes ?: throw GeneralSecurityException("Cannot build without key material")

    fun e(): com.google.crypto.tink.mac.AesCmacKey {
        val parameters = d as com.google.crypto.tink.mac.AesCmacParameters
        if (parameters.keySizeBytes != secret().size()) throw GeneralSecurityException("Key size mismatch")
        return com.google.crypto.tink.mac.AesCmacKey(parameters, secret(), f as Int?)
    }

    fun g(): com.google.crypto.tink.mac.HmacKey {
        val parameters = d as com.google.crypto.tink.mac.HmacParameters
        if (parameters.keySizeBytes != secret().size()) throw GeneralSecurityException("Key size mismatch")
        return com.google.crypto.tink.mac.HmacKey(parameters, secret(), f as Int?)
    }
}

class m_2 {
    @JvmField var c: Int? = null
    @JvmField var d: Int? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    fun C(): com.google.crypto.tink.mac.HmacParameters {
        val keySize = c ?: throw GeneralSecurityException("key size is not set")
        if (keySize < 16) throw GeneralSecurityException("Invalid key size in bytes $keySize; must be at least 16 bytes")
        return com.google.crypto.tink.mac.HmacParameters(keySize, d ?: throw GeneralSecurityException("tag size is not set"), e as String, f as F4.d_2)
    }
}
